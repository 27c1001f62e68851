/*
 * Static constants; sharedPref names the preferences file the download service uses.
 */
package com.caldenix;

public class CommonUtils {

	public static String sharedPref = "details";
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

}
