/*
 * Fetches the download URL and size of a brand's scheme file from a SOAP service on a background
 * thread, then offers a dialog to download or view that file. onPreExecute shows a blocking
 * progress dialog. doInBackground sends three parameters to the service, keeps two more as brand
 * name and date, and parses the JSON reply into urlString and size_of_file. onPostExecute closes
 * the progress dialog and either shows a toast or opens downloadFileDialog, whose download button
 * clears the brand's notification row, hides its star and hands the URL to the activity, and whose
 * view button opens an already downloaded xls or pdf file.
 */
package com.welbedor.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.webservice.WebServiceCaller;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * execute must get at least five strings: the first three are sent as brandFlag, brandName and
 * date, and the fourth and fifth are kept for the notification delete and the folder path; fewer
 * makes the array access in doInBackground throw before its try block.
 */
public class SchemeDownloadDialogAsynch extends AsyncTask<String, Void, String>{

	ImageView startimageView = null;
	ProgressDialog mDialog;
	String brandName=null;
	String date=null;
	String urlString; 
	/**
	 * Passed unchanged to the activity's downloadFileFromURL.
	 */
	int id;
	/**
	 * Stays empty unless some Scheme entry carries a Size field.
	 */
	String size_of_file="";

	HomeActivity activity;

	final String SOAP_ACTION = "http://service.com/getSchemeDetails";
	final String METHOD_NAME = "getSchemeDetails";

	public SchemeDownloadDialogAsynch(HomeActivity activity, ImageView StartImageView, int id){

		this.id=id;
		this.startimageView = StartImageView;
		this.activity=activity;
		// Cannot be cancelled by back or outside touch, so only onPostExecute closes it.
		mDialog = new ProgressDialog(this.activity);
		mDialog.setMessage("loading..");
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPreExecute() {
		mDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		WebServiceCaller serviceCaller = new WebServiceCaller();
		ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
		PropertyInfo propertyInfo = serviceCaller.createPropertyInfo("brandFlag", params[0]);
		propertyInfoList.add(propertyInfo);
		
		propertyInfo = serviceCaller.createPropertyInfo("brandName", params[1]);
		propertyInfoList.add(propertyInfo);
		
		propertyInfo = serviceCaller.createPropertyInfo("date", params[2]);
		propertyInfoList.add(propertyInfo);
		
		String result = serviceCaller.getResponseValue(SOAP_ACTION, METHOD_NAME, propertyInfoList);
		// These come from params[3] and params[4], not from the values sent to the service, so the
		// stored brand name and date can differ from the request.
		brandName=params[3];
		date=params[4];
		
		try {

			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("Scheme")) {
				JSONArray jsonArr = jsonObj.getJSONArray("Scheme");

				// Each later File or Size overwrites the earlier one, so the last entry carrying a
				// key wins; for example [{File:a},{File:b,Size:5}] gives urlString b and size 5.
				// An empty Scheme array leaves urlString at null.
				for(int i=0; i<jsonArr.length(); i++){
					JSONObject sourceObj = jsonArr.getJSONObject(i);

					if(sourceObj.has("File")){
						urlString = sourceObj.getString("File");
					}
					if(sourceObj.has("Size")){
						size_of_file = sourceObj.getString("Size");
					}
				}
			}else{
				// A reply without Scheme maps to null, which onPostExecute reports as no data.
				urlString = null;
			}

		} catch (Exception e) {
			// Any parse failure, such as a non-JSON reply, maps to the empty string, which
			// onPostExecute reports as a network problem.
			urlString="";
			e.printStackTrace();
		}

		// Three outcomes: null for no data, empty for a failure, otherwise the file URL.
		return urlString;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mDialog.dismiss();
		if(result==null)
		{
			Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_SHORT).show();
		}
		else
			if(result.equals("")){
				Toast.makeText(activity, "Please check your network connection or contact to Admin",Toast.LENGTH_SHORT).show();
			}else{
			// urlString equals result here. The folder path is schemeFolder followed by the brand
			// name and a slash, so brand X gives schemeFolder + "X/".
			downloadFileDialog(urlString, "", brandName, date, startimageView, "flag1", CALDENIXConstants.schemeFolder+""+brandName+"/", size_of_file);
			}

	}

	public void downloadFileDialog(final String url, final String accessoriesname, final String brandname, final String date,final ImageView starImageView,String flag,final String folderPath,final String file_size)
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.download_file_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// Copies the current attributes first so the animation style set above survives
		// setAttributes.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);

		final Button btn_download = (Button)dialog.findViewById(R.id.downloadfile);
		btn_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the database work and download start.
				dialog.dismiss();
				DBAdapter dbAdapter;
				
				try {
					dbAdapter = DBAdapter.getInstance(activity);
					// Removing the row that matches this brand and date clears its pending
					// notification, and the star is hidden to match.
					dbAdapter.deleteDataFromSchmeNotificationTable(brandname, date);
					starImageView.setVisibility(View.GONE);
					dbAdapter.Close(true);
				} catch (Exception e) {
					// A database failure is only logged, and the download still starts.
					e.printStackTrace();
				}
				activity.downloadFileFromURL(url, folderPath, file_size, id);
			}
		});

		final Button btn_view = (Button)dialog.findViewById(R.id.View);
		btn_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The file name is the last URL segment, e.g. ".../files/offer.pdf" gives
				// "offer.pdf"; because it is matched by substring, the xls branch also takes xlsx
				// names and is checked before pdf, and names with neither do nothing.
				String[] urlParts = url.split("/");
				String fileName=urlParts[urlParts.length-1];

				if(fileName.contains("xls"))
				{
					try {
						try {
							Intent intent = new Intent();
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(android.content.Intent.ACTION_VIEW); 
							// Looks the file up under external storage root plus folderPath plus
							// fileName, so View only works once the file exists there.
							File file = new File(Environment.getExternalStorageDirectory()+folderPath+""+fileName);
							if(file.exists()){
								intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel"); 
								activity.startActivity(intent);
							}
							else
							{
								Toast.makeText(activity,"Please Download First",Toast.LENGTH_LONG ).show();
							}
						} catch (ActivityNotFoundException anfe) {
							// Rethrown so the outer catch shows the toast, while any other
							// exception is only logged.
							throw anfe;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(activity, "No Application available to view xlsx", Toast.LENGTH_SHORT).show();
					}
				}
				else
					if(fileName.contains("pdf"))
					{
						try {
							try {
								Intent intent = new Intent();
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(android.content.Intent.ACTION_VIEW); 
								File file = new File(Environment.getExternalStorageDirectory()+folderPath+""+fileName);
								if(file.exists()){
									intent.setDataAndType(Uri.fromFile(file),"application/pdf"); 
									activity.startActivity(intent);
								}
								else
									{
									Toast.makeText(activity,"Please Download First", Toast.LENGTH_LONG ).show();
									}
							} catch (ActivityNotFoundException anfe) {
								throw anfe;
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (ActivityNotFoundException anfe) {
							Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
						}
					}
			}
		});

		dialog.show();
	}
}
