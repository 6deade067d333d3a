package com.lorlalor.helper;

import android.content.Context;

/**
 * Keeps the application context for the native side.
 */
public class NDKHelper {
	private static Context context;
	
	public static void setContext(Context c) {
		context = c;
	}
}
