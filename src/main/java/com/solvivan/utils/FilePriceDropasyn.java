/*
 * Fetches one price-drop file's details off the UI thread and shows a blocking progress dialog
 * while it runs. It then shows a failure toast or passes the file URL and size to the activity's
 * download dialog. doInBackground sends params[0..2] to the web service and stores params[3]
 * (brand) and params[4] (date) in fields that onPostExecute reads. The returned string carries the
 * outcome: null means there was no usable file, "" means the call or parse failed, and any other
 * value is the URL.
 */
package com.solvivan.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilePriceDropasyn extends AsyncTask<String, Void, String> {
	ProgressDialog mDialog;
	HomeActivity activity;
	String urlString;
	int id;
	ImageView startimageView = null;
	String brandnameofpricedrop = null;
	String date = null;
	String size_of_file = "";

	public FilePriceDropasyn(HomeActivity activity, ImageView imageView, int id) {
		this.id = id;
		this.activity = activity;
		this.startimageView = imageView;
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
		WebServiceCaller serviceCaller = new WebServiceCaller();
		String result = serviceCaller.getPriceDropDetails(params[0], params[1],
				params[2]);
		brandnameofpricedrop = params[3];
		date = params[4];

		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("PriceDrop")) {
				JSONArray jsonArray = jsonObject.getJSONArray("PriceDrop");
				// When several entries have File or Size, the last one wins. An empty array, or
				// entries without File, leave urlString null, and onPostExecute reports that as no
				// data.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					if (jsonObject2.has("File")) {
						urlString = jsonObject2.getString("File");
					}
					if (jsonObject2.has("Size")) {
						size_of_file = jsonObject2.getString("Size");
					}
				}
			} else {
				urlString = null;
			}
		} catch (Exception e) {
			// The empty string marks a failed request or an unparsable response, so onPostExecute
			// can tell it apart from null.
			urlString = "";
			e.printStackTrace();
		}

		return urlString;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity,
					"Data is not available for this selection",
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("")) {
			Toast.makeText(activity,
					"Please check your network connection or contact to Admin",
					Toast.LENGTH_SHORT).show();
		} else {
			// The target folder is the price-drop folder plus the brand name plus a slash, for
			// example brand "X" gives priceDropFolder + "X/".
			activity.downloadFileDialog(urlString, "", brandnameofpricedrop,
					date, startimageView, "flag1",  CALDENIXConstants.priceDropFolder + brandnameofpricedrop + "/",
					size_of_file, id);
		}
	}

}
