/*
 * Static helpers: a dated string with an ordinal suffix, a file extension, Date.toString style
 * text reformatted, a rate-limited toast and a network check. handleToast and isConnected share
 * the static isToast flag. isConnected toasts when offline, so repeated failed checks inside the
 * gate window show one message.
 */
package com.caldenix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AUtils {

	/**
	 * Set while a toast is showing and cleared 1200 ms later; it is shared by every caller in the
	 * process.
	 */
	static boolean isToast = false;

	// get current date with suffix
	public static String getFormattedDateInThFormat() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// For example, on the 22nd, 22 % 10 is 2, so the "nd" pattern gives 22nd, then the month
		// abbreviation in the default locale and the year, joined by underscores.
		int day_of_month = cal.get(Calendar.DAY_OF_MONTH);
		String formattedDate = "";
		// The 11th, 12th and 13th take "th" like the other teens.
		switch (day_of_month / 10 == 1 ? 0 : day_of_month % 10) {
		case 1:
			formattedDate = new SimpleDateFormat("d'st'_MMM_yyyy").format(date);
			break;
		case 2:
			formattedDate = new SimpleDateFormat("d'nd'_MMM_yyyy").format(date);
			break;
		case 3:
			formattedDate = new SimpleDateFormat("d'rd'_MMM_yyyy").format(date);
			break;
		default:
			formattedDate = new SimpleDateFormat("d'th'_MMM_yyyy").format(date);
			break;
		}
		return formattedDate;
	}

	// return file extension
	public static String getFileExtension(String filePath) {
		File file = new File(filePath);
		String fileName = file.getName();
		String extension = "";
		try {
			// With no dot, lastIndexOf gives -1, so the whole name comes back. For "a.tar.gz" only
			// "gz" is returned.
			extension = fileName.substring(fileName.lastIndexOf(".") + 1);
		} catch (Exception e) {

		}
		return extension;

	}

	// convert date format
	@SuppressLint("SimpleDateFormat")
	public static String convertDateFromEEEFormat(String date,
			String toDateFormat) {
		String formattedDate = null;
		DateFormat readFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy",
				Locale.US);
		Date mDate;
		try {
			// Characters 20 to 23 of a Date.toString string with a three-letter zone are the zone
			// and its trailing space. Removing every copy of them leaves text that readFormat
			// accepts. Input shorter than 24 characters, or text that does not parse, lands in the
			// catch and null is returned.
			String dateString = date.replace(
					date.substring(20, 24), "");
			mDate = readFormat.parse(dateString);
			SimpleDateFormat dateFormat = new SimpleDateFormat(toDateFormat);
			formattedDate = dateFormat.format(mDate);
			System.out.println(formattedDate);
		} catch (Exception e) {
		}
		return formattedDate;

	}

	// toast
	public static void handleToast(Activity activity, String toastText) {
		// While the flag is set, further calls are dropped rather than queued. new Handler() binds
		// to the calling thread's Looper, so this must run on a thread that has one, such as the
		// main thread.
		if (!isToast) {
			isToast = true;
			Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isToast = false;
				}
			}, 1200);
		}
	}
	
	// check network connection
		public static boolean isConnected(Activity activity) {
			boolean isNetworkAvailable = false;
				ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				// A missing active network and a present but unconnected one both give false.
				if (networkInfo != null && networkInfo.isConnected()) {
					isNetworkAvailable = true;
				} else {
					AUtils.handleToast(activity, "No internet connetion.");
				}
			
			return isNetworkAvailable;
		}

}
