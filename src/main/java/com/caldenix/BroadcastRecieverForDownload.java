/*
 * Downloads an APK with DownloadManager and installs it, all driven through one shared-preferences
 * file. On creation, if the stored "isInstall" flag is set, the service increments
 * "downloadingCounter" and enqueues the download only when that counter becomes 1, saving its id
 * under "reference". A background thread then polls that id and writes "bytes_downloaded",
 * "bytes_total" and "isChange" to the preferences. On success it calls onComplete, which opens the
 * package installer and registers installReceiver. A package broadcast then deletes the file,
 * resets the stored state and stops the service.
 */
package com.caldenix;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public class BroadcastRecieverForDownload extends Service {
	/**
	 * Static and assigned in onCreate, so both receivers and the polling thread depend on onCreate
	 * having run first.
	 */
	private static SharedPreferences preferences = null;
	private int bytes_downloaded = 0;
	/**
	 * Last byte count written to the preferences; starting at 0 means a first poll reporting 0
	 * bytes publishes nothing and only clears isChange.
	 */
	private int previousDownload = 0;
	private int bytes_total = 0;
	private DownloadManager downloadmanager = null;
	private Long reference = null;
	private boolean isInstall = false;
	String servicestring = Context.DOWNLOAD_SERVICE;

	
	/**
	 * Opens the installer for the fixed path that the request in onCreate downloads to, then
	 * begins listening for package events so cleanup can follow the install.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			Log.d("onRecieve","onRecieve");
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ Environment.DIRECTORY_DOWNLOADS + "/new.apk")),
					"application/vnd.android.package-archive");

			// A Service context has no task of its own, so starting an activity from it needs this
			// flag.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctxt.startActivity(install);
					

			IntentFilter pkgIntentFilter = new IntentFilter();
			pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);
			// Package broadcasts carry a package: data URI, and a filter with actions but no
			// matching scheme would not receive them.
			pkgIntentFilter.addDataScheme("package");

			ctxt.registerReceiver(installReceiver, pkgIntentFilter);
			
			
			
		}
	};

	/**
	 * On any matching package event, this resets the keys to their idle values so that a later
	 * start enqueues a fresh download.
	 */
	BroadcastReceiver installReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			Log.d("installRecieve","installReceive");
			File file = new File(Environment.getExternalStorageDirectory() + "/"
					+ Environment.DIRECTORY_DOWNLOADS + "/new.apk");
			file.delete();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("previousPos", -1);
			editor.putInt("position", -1);
			editor.putBoolean("isInstall", false);
			editor.putBoolean("isDownloading", false);
			editor.putBoolean("isChange", false);
			editor.putInt("downloadingCounter", 0);
			// commit writes synchronously, so the reset is stored before stopSelf ends the
			// service.
			editor.commit();
			stopSelf();

		}
	};

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("on unbdind.........");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		System.out.println("on services class");
		preferences = getSharedPreferences(CommonUtils.sharedPref,MODE_PRIVATE);

		isInstall = preferences.getBoolean("isInstall", false);
		Log.d("isInstall", "" + isInstall);

		/**
		 * When ever you check for update, then update counter will also
		 * increase. Which means you are again starting checking for update,
		 * even if your service is already running for checking for update.
		 */
		Log.d("isDownloading before", ""
				+ preferences.getInt("downloadingCounter", 0));

		SharedPreferences.Editor editor = preferences.edit();
		// Example: a stored 0 becomes 1 and the download is enqueued; a stored 1 becomes 2 and
		// only polling starts, reusing the saved reference. Install cleanup and failed polls both
		// reset the counter to 0.
		editor.putInt("downloadingCounter",
				preferences.getInt("downloadingCounter", 0) + 1);
		editor.commit();

		Log.d("isDownloadingafter", ""
				+ preferences.getInt("downloadingCounter", 0));

		// With isInstall false, onCreate only raises the counter and starts no download or thread.
		if (isInstall) {
			
			if (preferences.getInt("downloadingCounter", 0) == 1) {

				Log.d("oncreate", "Inside OnCreate again");
				bytes_downloaded = 0;
				bytes_total = 0;
				

				downloadmanager = (DownloadManager) getSystemService(servicestring);
				Uri uri = Uri.parse("http://192.168.1.95:8000/get");
				DownloadManager.Request request = new DownloadManager.Request(uri);
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "new.apk");
				request.setDescription("Testing");
				request.setTitle("Download");
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				
					// The returned id is stored so that this thread and later instances query the
					// same download.
					reference = downloadmanager.enqueue(request);
						Log.d("refrence", "" + reference);

					
					SharedPreferences.Editor editor1 = preferences.edit();
					editor1.putLong("reference", reference);
					editor1.commit();
				

				
			}
			// Poll the download and publish its progress through the shared preferences until it
			// succeeds; if it fails or its record is gone, the counter is reset so that a later
			// start enqueues it again
			new Thread((new Runnable() {
				public void run() {
					boolean downloading = true;
					while (downloading) {
						downloadmanager = (DownloadManager) getSystemService(servicestring);

						DownloadManager.Query q = new DownloadManager.Query();
						// When no id is stored, the query uses 0.
						q.setFilterById(preferences.getLong("reference", 0));
						Cursor cursor = downloadmanager.query(q);
						// An empty cursor means no record exists for the id; either that or a
						// failed status resets the counter and ends polling.
						if (!cursor.moveToFirst()
								|| cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
							cursor.close();
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("downloadingCounter", 0);
							editor.commit();
							stopSelf();
							break;
						}
						bytes_downloaded = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						bytes_total = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

						// isChange is true only on a poll whose byte count differs from the last
						// one published.
						if (bytes_downloaded != previousDownload) {

							preferences = getSharedPreferences(
									CommonUtils.sharedPref,
									BroadcastRecieverForDownload.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("bytes_downloaded", bytes_downloaded);
							editor.putInt("bytes_total", bytes_total);
							editor.putBoolean("isChange", true);
							editor.commit();
							Log.d("handler", "handler");
							previousDownload = bytes_downloaded;
						}else{
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("isChange", false);
							editor.commit();
						}

						// Progress is zeroed with isChange true before installation starts.
						if (cursor
								.getInt(cursor
										.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
							downloading = false;
							
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("isChange", true);
							editor.putInt("bytes_downloaded", 0);
							editor.putInt("bytes_total", 0);
							editor.commit();

							// The completion broadcast has already gone by now
							onComplete.onReceive(BroadcastRecieverForDownload.this, new Intent(
									DownloadManager.ACTION_DOWNLOAD_COMPLETE));
						}
						// Closed on each pass; the failure branch closes it before breaking out.
						cursor.close();
					}
				}
			})).start();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("on ondestroy......++...");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Keeps the default restart behaviour of Service; all work is started from onCreate.
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("on udind.........");
		// Returning null means clients cannot bind, so the service runs only as a started service.
		return null;
	}
}
