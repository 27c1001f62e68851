/*
 * Downloads a URL (params[0]) into a file (params[1]) inside a folder under external storage.
 * While it runs it shows a blocking progress dialog and drives progress on HomeActivity's shared
 * notification builder, mBuilder. The background result encodes the outcome: null for success and
 * -1 for any exception. On success onPostExecute opens the expected file with a PDF or spreadsheet
 * viewer.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.caldenix.FileDownloader;
import com.caldenix.HomeActivity;

import java.io.File;

public class DownloaderReport extends AsyncTask<String, Integer, Integer> {
	HomeActivity activity;
	String mFolderPath, currentDate,extension;
	ProgressDialog pDialog;
	/**
	 * folderPath is joined into a path by plain string concatenation in onPostExecute, so it needs
	 * leading and trailing separators. currentDate plus "." plus extension must match params[1],
	 * or the opened file is not the downloaded one.
	 */
	public DownloaderReport(HomeActivity activity, String folderPath,String currentDate,String extension){
		this.mFolderPath = folderPath;
		this.activity = activity;
		this.currentDate = currentDate;
		this.extension=extension;
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage("File is Downloading, Please wait for a minute ....");
		pDialog.setCancelable(false);
		pDialog.show();
		activity.mBuilder.setProgress(100, 0, false);
	}
	
	@Override
	protected	void onProgressUpdate(Integer... values) {
		activity.mBuilder.setProgress(100, values[0], false);
		activity.mNotifyManager.notify(activity.id, activity.mBuilder.build());
		super.onProgressUpdate(values);
	}
	
	@Override
	protected	Integer doInBackground(String... params) {
		try {
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory, mFolderPath);
			folder.mkdirs();
			File file = new File(folder, params[1]);
			file.createNewFile();
			FileDownloader.downloadFile(params[0], file);
			// After the download returns, this loop runs 21 times, publishing 0, 5, …, 100 with a
			// one-second pause each, so completion is reported about 21 seconds later.
			int progress=0;
			while(progress<=100){
				publishProgress(Math.min(progress, 100));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				progress+=5;
			}
		}catch (Exception e) {
			e.printStackTrace();
			// a failed download: onPostExecute says so and opens nothing
			return -1;
		}
		// A null result means success for onPostExecute.
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Toast.makeText(activity, result == null ? "Downloading Complete" : "Please check your network connection or contact to Admin", Toast.LENGTH_SHORT).show();
		activity.mBuilder.setContentText(result == null ? "Download complete" : "Download failed");
		activity.mBuilder.setProgress(0,0,false);
		activity.mNotifyManager.notify(activity.id, activity.mBuilder.build());
		// A failed download updates the dialog, toast and notification, then returns before any
		// file is opened.
		if (result != null) {
			return;
		}
		final String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		// Example: folderPath "/Reports/", currentDate "report1" and extension "pdf" give
		// "<external root>/Reports/report1.pdf".
		File file=new File(extStorageDirectory+mFolderPath+currentDate+"."+extension);
		System.out.println("file->"+file.getAbsolutePath());
		// Any extension other than "pdf" is opened with the spreadsheet MIME type.
		if(extension.equals("pdf")){
		Uri path = Uri.fromFile(file);
	    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
	    pdfIntent.setDataAndType(path, "application/pdf");
	    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    try{
	    	activity.startActivity(pdfIntent);
	    }catch(ActivityNotFoundException e){
	    	Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
	    }
		}
		else
		{
			Uri path = Uri.fromFile(file);
		    Intent docIntent = new Intent(Intent.ACTION_VIEW);
		    docIntent.setDataAndType(path, "application/vnd.ms-excel");
		    docIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		    try{
		    	activity.startActivity(docIntent);
		    }catch(ActivityNotFoundException e){
		    	Toast.makeText(activity, "No Application available to view DOC", Toast.LENGTH_SHORT).show();
		    }
		}
	    
	}
}
