/*
 * Native-code host activity that ties audio, storage and native-helper objects to itself and keeps
 * the window full-screen. onCreate links MinesStorage and MusicBox to the activity, initializes
 * audio with a stored sound option and sets window flags. onPause stops and onResume restarts the
 * music, and onDestroy deinitializes it. onResume also reapplies system UI visibility by API
 * level.
 */
package com.lorlalor.minesweeper3d;

import android.app.NativeActivity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.lorlalor.helper.JavaCpp;
import com.lorlalor.helper.MinesStorage;
import com.lorlalor.helper.MusicBox;
import com.lorlalor.helper.NDKHelper;


public class MinesweeperNativeActivity extends NativeActivity {
        /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MinesweeperNativeActivity","onCreate()");
		// MinesStorage gets its parent before the sound option is loaded from it, so this order
		// must stay.
		MinesStorage.getInstance().setParent(this);
		MusicBox.getInstance().setParent(this);
		// init comes before setSoundOpc, so the loaded option is applied only after init has run.
		MusicBox.getInstance().init();
		MusicBox.getInstance().setSoundOpc(MinesStorage.getInstance().loadSoundOpt(1));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View decorView = getWindow().getDecorView();
		// Only the navigation bar is hidden here; onResume then applies its own flags for each API
		// level.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
	}
	 @Override
	protected void onPause(){
		super.onPause();
		MusicBox.getInstance().stop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// JavaCpp and NDKHelper are pointed at this activity on every resume, not only once in
		// onCreate.
		JavaCpp.getInstance().setParent(this);
		MusicBox.getInstance().start();
		Log.i("MinesweeperNativeActivity","onResume()");
		NDKHelper.setContext(getApplicationContext()); //Set context for helper
		// API 11–13 gets low-profile only, 14–18 adds FULLSCREEN, and 19 and up uses immersive
		// sticky; below 11 this method sets no flags.
		int api = Build.VERSION.SDK_INT;
		if(api >= Build.VERSION_CODES.HONEYCOMB && api < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
	     	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	    }else if(api >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && api < Build.VERSION_CODES.KITKAT){
	    	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					);
	    }else if(api >= Build.VERSION_CODES.KITKAT){
	    	setImmersiveSticky();
	    }
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		MusicBox.getInstance().deinit();
    }
	  
	 /**
	  * The LAYOUT_ flags lay content out as if the bars were absent, so it does not resize when a
	  * swipe briefly reveals them.
	  */
	 void setImmersiveSticky() {
	        getWindow().getDecorView().setSystemUiVisibility(
	                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
	                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	  
	 /**
	  * Only logs.
	  */
	 public void showUI(){
		Log.i("MinesweeperNativeActivity","showUI()");
	}

	 public void updateFPS(float fFPS)
	 {
	 }
}
