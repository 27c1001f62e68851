/*
 * Writes debug log lines only while the static isDebug flag, false by default, is set.
 */
package com.caldenix.util;

import android.util.Log;

public class ShowLogClass {
	public static boolean isDebug = false;
	
	public static void showLog(String TAG,String text){
		if(isDebug){
			    Log.d(TAG, text);
		}
	}
}
