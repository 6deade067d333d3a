/*
 * Persists game state, sound and control options, best times and a first-run flag in the parent
 * activity's private SharedPreferences. Each method checks parent first: without one, stores do
 * nothing and loads return their default (null, defOpt, 0 or false). Writes use commit, which
 * blocks until the value is saved. The game state is kept as Base64 text without line wrapping and
 * decoded the same way.
 */
package com.lorlalor.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

public class MinesStorage {
	private static MinesStorage instance = null;
	private Activity parent;
	
	/**
	 * Preference keys; best times add the level index to the prefix.
	 */
	final private String GAME_STATUS = "saver";
	final private String SOUND_OPT = "s_o";
	final private String CONTROL_OPT = "c_o";
	final private String BEST_TIME_PREFIX = "b_t_";
	final private String FIRST_TIME = "f_t";
	
	private MinesStorage() {}
	
	public static MinesStorage getInstance() {
		if(instance == null) {
			instance = new MinesStorage();
		}
		return instance;
	}
	
	public Activity getParent() {
		return parent;
	}

	public void setParent(Activity parent) {
		Log.w("MinesStorage", "parent set");
		this.parent = parent;
	}
	
	public void storeGameState(byte[] save) {
		if (parent != null) {
			String stringByte = Base64.encodeToString(save, Base64.NO_WRAP);
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			preff.edit().putString(GAME_STATUS, stringByte).commit();
		}
	}
	
	/**
	 * Returns null both when no parent is set and when nothing was ever saved.
	 */
	public byte[] loadGameState() {
		byte[] bs = null;
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);	
			String stringByte = preff.getString(GAME_STATUS, null);
			if (stringByte != null)
				 bs = Base64.decode(stringByte, Base64.NO_WRAP); 
		}
		return bs;
	}
	
	public void storeSoundOpt(int soundOpt) {
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			preff.edit().putInt(SOUND_OPT, soundOpt).commit();			
		}
	}
	
	public int loadSoundOpt(int defOpt) {
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);	
			defOpt = preff.getInt(SOUND_OPT, defOpt);
		}
		return defOpt;
	}
	
	
	public void storeControlOpt(int controlOpt) {
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			preff.edit().putInt(CONTROL_OPT, controlOpt).commit();			
		}
	}
	
	public int loadControlOpt(int defOpt) {
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);	
			defOpt = preff.getInt(CONTROL_OPT, defOpt);
		}
		return defOpt;
	}
	
	/**
	 * Stored 0 counts as no record. With none stored and time 5000, it writes and returns true;
	 * with 5000 stored and time 4000, it writes 4000 and returns false; with 4000 stored and time
	 * 6000, nothing changes.
	 */
	public boolean storeTimeIfBetter(long time, int idx) {
		boolean result = false;
		if (parent != null) {
			long last = loadBestTime(idx);
			if ( (last == 0L) || time < last) {
				SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
				preff.edit().putLong(BEST_TIME_PREFIX+Integer.toString(idx), time).commit();	
			}
			
			if (last == 0L)
				result = true;
		}
		return result;
	}
	
	/**
	 * Index 2 reads key "b_t_2"; 0 means no time recorded.
	 */
	public long loadBestTime(int idx) {
		long best = 0;
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			best = preff.getLong(BEST_TIME_PREFIX+Integer.toString(idx), 0);
		}
		return best;
	}

	
	/**
	 * True only when a parent exists and passFirstTime has never committed the flag.
	 */
	public boolean isFirstTime() {
		boolean res = false;
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			res = preff.getBoolean(FIRST_TIME, true);
		}
		return res;
	}
	
	public void passFirstTime() {
		if (parent != null) {
			SharedPreferences preff = parent.getPreferences(Activity.MODE_PRIVATE);
			preff.edit().putBoolean(FIRST_TIME, false).commit();	
		}
	}
	
	
}
