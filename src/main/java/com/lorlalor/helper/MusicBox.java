/*
 * Plays looping background music on one MediaPlayer, the explosion and victory clips on two more,
 * and short effects from a SoundPool. Sound index 0 is the explosion, 3 the victory and 1, 2 and 4
 * pool effects. setParent then init must run before use; setSoundOpc touches the players without
 * checking inited. start and stop resume and pause everything, and deinit releases all players.
 */
package com.lorlalor.helper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lorlalor.minesweeper3d.R;

public class MusicBox {
	private static MusicBox instance = null;
	private Activity parent;

	private MediaPlayer mediaPlayer, playerBoom, playerWin;
	private SoundPool soundPool;
	private int[] sounds, streams;
	private boolean inited;
	/**
	 * Besides 1 and 4, any other value plays effects but no music.
	 */
	private int soundOpc = 1; //1 sound + music, 4 mute
	
	private MusicBox() {}
	
	public static MusicBox getInstance() {
		if(instance == null) {
			instance = new MusicBox();
		}
		return instance;
	}
	
	/**
	 * Compares old and new option: leaving 1 pauses music, entering 1 starts it, entering 4 also
	 * stops the clips, so going from 1 to 4 does both.
	 */
	public void setSoundOpc(int soundOpc) {
		
		int oldOpc = this.soundOpc;
		this.soundOpc = soundOpc; 
		
		if (soundOpc != 1 && oldOpc == 1) {
			if (mediaPlayer.isPlaying()) 
				mediaPlayer.pause();
		} 
		
		if (soundOpc == 1 && oldOpc != 1) {
			if (!mediaPlayer.isPlaying())
				mediaPlayer.start();
		}
		
		if (soundOpc == 4 && oldOpc != 4) { 
			stopMediaPlayerSounds();
		}
	}
	
	public void start() { 
		if (inited) {
			if (soundOpc == 1) mediaPlayer.start();			
			soundPool.autoResume();
		}
	} 
	
	private void stopMediaPlayerSounds() {
		if (playerBoom.isPlaying()) {
			playerBoom.pause();
			// Rewinding after pause makes the next start play from the beginning.
			playerBoom.seekTo(0);
		}
		if (playerWin.isPlaying()) {
			playerWin.pause();
			playerWin.seekTo(0);
	    }
	}
	
	public void stop() {
		if (inited) {
			stopMediaPlayerSounds();
			
			if (mediaPlayer.isPlaying()) mediaPlayer.pause();			
			soundPool.autoPause();
		}
	}
	
	public Activity getParent() {
		return parent;
	}

	public void setParent(Activity parent) {
		this.parent = parent;
	}
	
	public void init() {
		if (parent != null) {
			inited = true;
			mediaPlayer = MediaPlayer.create(parent, R.raw.music);
			mediaPlayer.setVolume(0.35f, 0.35f);
			mediaPlayer.setLooping(true);
			
			playerBoom = MediaPlayer.create(parent, R.raw.blow); 
			playerWin = MediaPlayer.create(parent, R.raw.victory);
			
			// Indexed directly by sound index; slots 0 and 3 stay empty since those sounds use
			// MediaPlayers.
			sounds = new int[5];
			streams = new int[5];
			// At most four pool streams play at once.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			sounds[1] =  soundPool.load(parent, R.raw.pop , 1);
			sounds[2] =  soundPool.load(parent, R.raw.ballbomb , 1);
			sounds[4] =  soundPool.load(parent, R.raw.flag , 1);
		}
	}
	
	public void playSound(int soundIdx, long delay) {
		if (inited && soundIdx < sounds.length && soundOpc!=4) {
			if (soundIdx == 0) {
				playerBoom.start();
			} else if (soundIdx == 3) {
				playerWin.start();
			} else {
				// The stream id is kept so stopSound can stop this playback later.
				streams[soundIdx] = soundPool.play(sounds[soundIdx], 0.8f, 0.8f, 1, 0, 1f);
			}
		}
	}

	public void stopSound(int soundIdx) {
		if (inited && soundIdx < sounds.length) {
			if (soundIdx == 0) {
				if (playerBoom.isPlaying()) {
					playerBoom.pause();
					playerBoom.seekTo(0);
			    };	
			} else if (soundIdx == 3) {
				if (playerWin.isPlaying()) {
					playerWin.pause();
					playerWin.seekTo(0);
			    };	
			} else {
				// Stops only the most recent stream started for this index.
				soundPool.stop(streams[soundIdx]);
			}
		}
	}
	
	public void deinit() {
		// Makes start, stop, playSound and stopSound no-ops; init must run again before the
		// players can be used.
		inited = false;
		mediaPlayer.release();
		playerBoom.release();
		playerWin.release();
		soundPool.release();
	}
	
}
