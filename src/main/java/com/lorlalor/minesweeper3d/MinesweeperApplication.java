/*
 * Application subclass whose onCreate logs a warning tag and performs a package-info lookup for
 * its own package, keeping neither the result nor any failure.
 */
package com.lorlalor.minesweeper3d;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

public class MinesweeperApplication extends Application{
	 @Override
	  public void onCreate() {
		 Log.w("native-activity","onCreate");
		 final Context appContext = getApplicationContext();
		    
		 final PackageManager pm = appContext.getPackageManager();
	        
		 // The NameNotFoundException is caught and ignored, so a failed lookup never stops
		 // startup.
		 try {
			// the returned info is not used
			pm.getApplicationInfo(getPackageName(), 0);
		} catch (NameNotFoundException e1) {
		}
	 }

}
