/*
 * Fetches the file entry of one month's price list in the background and hands it to the host
 * activity's download dialog. The constructor builds a progress dialog that can't be cancelled;
 * `onPreExecute` shows it and `onPostExecute` dismisses it. `doInBackground` sends the first three
 * params to the web service and keeps params 3 to 5 in fields. It returns the file URL, which is
 * null, empty or a real URL. `onPostExecute` uses that result to choose a message or to open the
 * download.
 */
package com.calsatra.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandPriceListasyn extends AsyncTask<String, Void, String> {
	/**
	 * `size_of_file` starts as "", so a response without "Size" passes an empty size on to the
	 * download dialog.
	 */
	String urlString,date,accessoriesname,brandname,size_of_file;
	ProgressDialog mDialog;
	HomeActivity activity;
	ImageView startimageView=null;
	int id;
	public BrandPriceListasyn(HomeActivity act,ImageView imageView,int ID) {
		size_of_file="";
		this.activity=act;
		id=ID;
		startimageView=imageView;
		mDialog = new ProgressDialog(activity);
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
		WebServiceCaller caller = new WebServiceCaller();
		//0,activity.newBrandName,date, accessoriesname, activity.newBrandName,date2
		String jsonRes = caller.getPriceListDetails(params[0], params[1], params[2]);	
		accessoriesname=params[3];
		brandname=params[4];
		date=params[5];
		try {
			JSONObject jsonObj = new JSONObject(jsonRes);
			if(jsonObj.has("PriceList")){
				JSONArray jsonArray = jsonObj.getJSONArray("PriceList");
				// With several entries, the last entry's "File" and "Size" win. An entry without
				// "File" keeps the earlier value. An empty array leaves `urlString` null, so the
				// user sees the "not available" message.
				for(int index=0;index<jsonArray.length();index++){
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					if(jsonObject.has("File"))
						urlString = jsonObject.getString("File");
					if (jsonObject.has("Size"))
						size_of_file = jsonObject.getString("Size");
				}
			}else{
				urlString = null;
			}
		}catch(Exception ex){
			urlString = "";
			ex.printStackTrace();
		}
		return urlString;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mDialog.dismiss();
		// null: no price list for the selection; empty: request or parsing failed
		if(result == null){
			Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
		}else if(result.equals("")){
			Toast.makeText(activity, "Please check your network connection or contact to Admin", Toast.LENGTH_SHORT).show();
		}else{
			// `urlString` is the same value as `result`. The target folder is the price-list
			// folder plus the brand name and a slash. `id` and the star image go along so the
			// dialog can tie the download to the tapped month.
			activity.downloadFileDialog(urlString,accessoriesname,brandname,date,startimageView,"flag2", CALDENIXConstants.priceListFolder+brandname+"/", size_of_file,id);
		}
		
	}
	
	
}
