/*
 * Bridges the native Minesweeper library and the Android side through one lazily created instance.
 * Its constructor hands itself to the native cppInit, so the native side holds the object whose
 * private methods have no Java caller here: save and load, sound, toast, help-dialog and asset
 * helpers, which delegate to the MinesStorage and MusicBox singletons or to the parent activity.
 * Public methods go the other way, forwarding game reset and pause or resume to native calls.
 * setParent must run before any toast, dialog or asset call, and MinesStorage and MusicBox need
 * their own parents set.
 */
package com.lorlalor.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorlalor.minesweeper3d.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JavaCpp {
	static {
		// Runs when the class initializes, so the library is loaded before any native method below
		// can bind.
		System.loadLibrary("MinesweeperJNI");
	}
	
	private static JavaCpp instance = null;
	private Activity parent;
	private boolean inited = false;
	/**
	 * Keeps the last toast so a new one cancels it instead of queueing behind it.
	 */
	private Toast toast = null;
	
	/**
	 * cppInit runs once, on the first getInstance call, receiving this same instance.
	 */
	private JavaCpp() {
		// init cpp 
		cppInit(this);
	}
	
	public static JavaCpp getInstance() {
		if (instance == null) {
			instance = new JavaCpp();
		}
		return instance;
	}
	
	/**
	 * Stored without a null check; showToast, showHelpDialog and loadFromAssets dereference it
	 * directly.
	 */
	public void setParent(Activity parent) {
		this.parent = parent;
	}
	
	public void gameReset() {
		ballReset();
	}
	
	public void gameReset(int newSize) {
		ballResetNewSize(newSize);
	}
	
	public void pause() {
		nativePause();
	}
	
	public void resume() {
		nativeResume();
	}

	private void storeByteArray(byte[] data) {
		MinesStorage.getInstance().storeGameState(data);
	}
	
	private byte[] loadByteArray() {
		return MinesStorage.getInstance().loadGameState();
	}
	
	/**
	 * The option is applied to playback at once and then persisted.
	 */
	private void storeSoundOpt(int soundOpt) {
		MusicBox.getInstance().setSoundOpc(soundOpt);
		MinesStorage.getInstance().storeSoundOpt(soundOpt);
	}
	
	private int loadSoundOpt(int defOpt) {
		return MinesStorage.getInstance().loadSoundOpt(defOpt);
	}
	
	private void storeControlOpt(int controlOpt) {
		MinesStorage.getInstance().storeControlOpt(controlOpt);
	}
	
	private int loadControlOpt(int defOpt) {
		return MinesStorage.getInstance().loadControlOpt(defOpt);
	}
	
	private long loadBestTime(int idx) {
		return MinesStorage.getInstance().loadBestTime(idx);
	}
	
	/**
	 * Returns true only when no time was stored for idx before, not when an existing record is
	 * beaten.
	 */
	private boolean storeTimeIfBetter(final long time, final int idx) {
		return MinesStorage.getInstance().storeTimeIfBetter(time, idx);
	}
	
	private void playSound(int soundIdx, long delay) {
		MusicBox.getInstance().playSound(soundIdx, delay);
	}
	
	private void stopSound(int soundIdx) {
		MusicBox.getInstance().stopSound(soundIdx);
	}
	
	private boolean isFirstTime() {
		return MinesStorage.getInstance().isFirstTime();
	}
	
	private void passFirstTime() {
		MinesStorage.getInstance().passFirstTime();
	}
	
	/**
	 * Posted to the UI thread because Toast must be built there; ids 0 to 3 and 7 and 9 give short
	 * toasts, 4 to 6 and 8 long ones.
	 */
	private void showToast(final int toastID) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				
				switch (toastID) {
					case 0:
						toast = Toast.makeText(parent, R.string.soundMusic,Toast.LENGTH_SHORT);
						break;
					case 1:
						toast = Toast.makeText(parent, R.string.onlySound,Toast.LENGTH_SHORT);
						break;
					case 2:
						toast = Toast.makeText(parent, R.string.onlySoundLow,Toast.LENGTH_SHORT);
						break;
					case 3:
						toast = Toast.makeText(parent, R.string.mute,Toast.LENGTH_SHORT);
						break;
					case 4:
						toast = Toast.makeText(parent, R.string.controlsRing,Toast.LENGTH_LONG);
						break;
					case 5: 
						toast = Toast.makeText(parent, R.string.controlsPress,Toast.LENGTH_LONG);
						break;
					case 6:
						toast = Toast.makeText(parent, R.string.controlsAutoFlag,Toast.LENGTH_LONG);
						break;
					case 7:
						toast = Toast.makeText(parent, R.string.locked,Toast.LENGTH_SHORT);
						break;
					case 8:
						toast = Toast.makeText(parent, R.string.newLevel, Toast.LENGTH_LONG);
						break;
					case 9:
						toast = Toast.makeText(parent, R.string.resetInfo,Toast.LENGTH_SHORT);
						break;
					// For an unknown id the previous toast is already cancelled and nothing new
					// appears; the field still holds the cancelled toast.
					default:
						return;
				}
				toast.show();
			}
		});
	} 
	
	private void showHelpDialog() {
		parent.runOnUiThread(new Runnable() {
			public void run() { 
				final Dialog rulesDialog;
				// Create custom dialog object
				rulesDialog = new Dialog(parent);
				// Include rules layout
				rulesDialog.setContentView(R.layout.rules);
				// Set dialog title
				rulesDialog.setTitle(R.string.zasady);
 
				
                rulesDialog.setCancelable(true);
                // Dialog.cancel fires the cancel listener and then dismisses, so one button press
                // reaches helpDialogClosed three times and a back press twice.
                rulesDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
					@Override
					public void onCancel(DialogInterface dialog) {
						helpDialogClosed();
						
					}
				});
                
                rulesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						helpDialogClosed();
						
					}
				});
				
				// The button must exist in the rules layout set above, or the lookup returns null.
				Button button = rulesDialog.findViewById(R.id.button_r);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						helpDialogClosed();
						rulesDialog.cancel();
					}
				});
				
				rulesDialog.show();
			}
		});
	}
	
	/**
	 * Reads an asset as UTF-8 and appends a newline to every line, so "a" and "b" on two lines
	 * give "a\nb\n". On a read error the error message is returned in place of the content, and a
	 * close error adds two spaces and its message.
	 */
	private String loadFromAssets(final String fileName) {   

	    BufferedReader reader = null;
	    String mLine, result = "";
	    
	    
    	
	    try {        
	        reader = new BufferedReader(
	                new InputStreamReader(parent.getAssets().open(fileName), "UTF-8"));

	        // do reading, loop until end of file
	         mLine = reader.readLine();
	        while (mLine != null) {
	        	result += mLine+"\n";
	           mLine = reader.readLine();
	        } 
	    
	    } catch (IOException e) {
	    	result = e.getMessage();
	    } finally {
	        if (reader != null) {
	             try {
	                 reader.close();
	             } catch (IOException e) {
	            	 result += "  "+ e.getMessage();
	             }
	        }
	    }
	    return result; 
	}

	
	/**
	 * Always throws, carrying msg as the exception message to whoever called it.
	 */
	private void sendCrashReport(String msg) throws Exception {    
	     throw new Exception(msg);
	        
	}



	
	
	//native functions
	private native void cppInit(JavaCpp obj);
	private native void ballReset();
	private native void ballResetNewSize(int newSize);
	private native void nativePause();
	private native void nativeResume();
	/**
	 * Called from each of the help dialog's cancel, dismiss and button handlers.
	 */
	private native void helpDialogClosed();
}
