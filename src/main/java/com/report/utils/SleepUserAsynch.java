/*
 * Requests the sleeping-users report link through a SOAP call without parameters. The link is read
 * from the JSON reply and handed to the activity's download dialog. The flag field is set in
 * doInBackground and read in onPostExecute, which picks one of three outcomes: download, "not
 * available", or "No response.". A progress dialog covers the whole run and is closed at the end.
 */
package com.report.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.AUtils;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class SleepUserAsynch extends AsyncTask<String, Void, String>{
	
	ProgressDialog pDialog;
	String SOAP_ACTION = "http://service.com/getReportExcelDetails";
	String METHOD_NAME = "getReportExcelDetails";
	/**
	 * 0 means a file link was found, 1 a reply without one, 2 no response.
	 */
	int flag = 0;
	String TAG="SleepUserAsynch";
	HomeActivity activity;
	public SleepUserAsynch (HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(activity);
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setMessage("Loading..");
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		WebServiceCaller serviceCaller = new WebServiceCaller();
		ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();

		// The property list is empty, so the request carries no parameters.
		String result = serviceCaller.getResponseValue(SOAP_ACTION ,METHOD_NAME,propertyInfoList);
		String fileUrl = null; 
		if (result == null) {
			flag = 2;
		}else {
			flag = 1;
			// A reply that is not valid JSON is logged, and flag stays at 1.
			try {
				JSONObject jsonObject=new JSONObject(result);
				if (jsonObject.has(ReportConstants.fileURL)) {
					fileUrl = jsonObject.getString(ReportConstants.fileURL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A reply without a file link keeps flag 1, so onPostExecute shows "Data is not available".
		if (fileUrl != null) {
			flag = 0;
		}
		return fileUrl;
	}

	@Override
	protected void onPostExecute(String fileUrl) {
		super.onPostExecute(fileUrl);
		if (fileUrl != null) {
			ShowLogClass.showLog(TAG, "jsonArray->");
		}
		
		if(flag == 0){
			try {

			// This formatted date is passed to the download dialog as its date argument. The
			// extension computed below is only logged.
			String date = AUtils.getFormattedDateInThFormat();
				String extension = AUtils.getFileExtension(fileUrl);
				ShowLogClass.showLog(TAG, "extension-->"+extension);
				ShowLogClass.showLog(TAG, "url-->"+fileUrl);
				ShowLogClass.showLog(TAG, "currentDateFileName-->"+date);
				// The file goes under the registered-dealer path in a "Sleeping users/" subfolder.
				activity.downloadFileDialogWithCurrentDate(fileUrl, date , CALDENIXConstants.registeredDealerPath+"Sleeping users/");
			}catch (Exception e) {
				Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
			}
		}else if(flag == 1){
			Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity, "No response.", Toast.LENGTH_LONG).show();
		}
		// The dialog is dismissed after whichever branch ran.
		pDialog.dismiss();
	}
}
