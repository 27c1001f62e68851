/*
 * Shows the cities of the previously chosen state and zone as a three-column grid, and lets the
 * user download one city's registered-dealer file. onCreateView starts CityServiceAsynch, which
 * asks the SOAP service for the zone's cities off the main thread and then fills rows of up to
 * three cells on the main thread. Tapping a cell starts GetDocJsonAsynch, which sends the state,
 * zone and city. It passes the returned file URL to DownloadDialog, with a folder path built from
 * those same three values. The state and zone come from the activity fields reportStateString and
 * reportZoneString, which the state and zone screens set before opening this one.
 */
package com.report.utils;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;
import com.dialog.DownloadDialog;
import com.zalnevan.SuperFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RegDealerCityFragment extends SuperFragment{
	String TAG = "RegDealerCityFragment";
	/**
	 * Copied from the activity in onCreateView and used later to inflate the grid rows once the
	 * city list arrives.
	 */
	LayoutInflater layoutInflater = null;
	
	@Override
	protected void backBtnClick() {
		activity.onBackBtnAction();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.report_register_dealer_layout,
				container, false);
		loadTopbuttonLisners(rootView, "Registered Dealers", R.drawable.registerd_dealer_sm, true);
		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		// With state S and zone Z the heading reads "Registered Dealers - S, Z", so both activity
		// fields must already be set when this view is created.
		tagdescTextView.setText("Registered Dealers - "+ activity.reportStateString+", "+activity.reportZoneString);
		layoutInflater = activity.layoutInflater;
		// A new load starts every time the view is created, so coming back to this screen fetches
		// the list again.
		new CityServiceAsynch().execute();
		return rootView;
	}
	
	/**
	 * Fetches the city list for the current zone. flag tells onPostExecute the outcome: 0 means
	 * cities were parsed, 1 means a response arrived but held no usable "City" array, and 2 means
	 * the call returned null.
	 */
	class CityServiceAsynch extends AsyncTask<Void, Void, JSONArray>{
		ProgressDialog pDialog;
		int flag = 0;
		String SOAP_ACTION = "http://service.com/getRegUserCityByDist";
		String METHOD_NAME = "getRegUserCityByDist";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by back or an outside touch, so it stays until
			// onPostExecute dismisses it, which every branch there does.
			pDialog = new ProgressDialog(activity);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setMessage("Loading..");
			pDialog.show();
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
			// Only the zone name is sent to this operation, not the state.
			PropertyInfo propertyInfo = serviceCaller.createPropertyInfo("zone", activity.reportZoneString);
			propertyInfoList.add(propertyInfo);
			String result = serviceCaller.getResponseValue(SOAP_ACTION, METHOD_NAME, propertyInfoList);
			JSONArray cityArray = null;
			// Assumes "no data" first; it is raised to 2 for a null response and lowered to 0
			// below only when an array was actually parsed.
			flag = 1;

			if(result == null)
			{
				flag = 2;
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has(ReportConstants.city))
						cityArray = jsonObject.getJSONArray(ReportConstants.city);

				} catch (JSONException e) {
					// A malformed response leaves cityArray null, so flag stays 1 and the user
					// gets the "not available" message.
					e.printStackTrace();
				}
			}

			if(cityArray != null)
				flag = 0;

			return cityArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			super.onPostExecute(jsonArray);
			// When the user has left the screen meanwhile, only the dialog is closed.
			if (!isAdded()) {
				pDialog.dismiss();
				return;
			}
			if(jsonArray != null)
				ShowLogClass.showLog(TAG, "jsonArray->"+jsonArray.length());
			if(flag ==0)
			{
				// The container is reached through the fragment registered under this tag, which
				// is the tag the zone screen passes to changeFragmentWithTag.
				LinearLayout linearLayout = (LinearLayout) activity.fragmentManager
						.findFragmentByTag("RegDealerCityFragment").getView().findViewById(R.id.register_user_state_layout);
				// Clears earlier cells so that a repeated load does not append a second copy of
				// the grid.
				linearLayout.removeAllViews();
				// The first row uses a different layout from later rows (price_list_layout_rows).
				// Both are expected to hold three RelativeLayout children containing state_name,
				// state_name1 and state_name2.
				TableRow rowView = (TableRow) layoutInflater.inflate(
						R.layout.price_list_accessories_layout, null);
				int row = 1;
				int j = 0;
				try{
					// Three cells per row; when a row is full it is added and the item is retried on a new row
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject cityObject = jsonArray.getJSONObject(i);
						final String cityName = cityObject.getString(ReportConstants.cityName);
						// With 7 cities, i 0–2 fill row 1 (limit 3). At i=3 row 1 is added, row
						// becomes 2, and i-- retries city 3 on a new row. Cities 3–5 fill that
						// row, city 6 triggers the same switch, and the last addView after the
						// loop adds row 3 holding only city 6.
						if (i < row*3) {
							// j is the cell index within the current row, 0 to 2, and is reset to
							// 0 whenever a new row is started.
							RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
							TextView stateTextView;
							if (j == 0) {
								stateTextView = (TextView) relativeLayout
										.findViewById(R.id.state_name);
							} else if (j == 1) {
								stateTextView = (TextView) relativeLayout
										.findViewById(R.id.state_name1);
							} else {
								stateTextView = (TextView) relativeLayout
										.findViewById(R.id.state_name2);
							}
							stateTextView.setText(cityName);
							j++;
							// The font is loaded from the assets again for every cell.
							stateTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf"));
							// Only filled cells are made visible; unused cells of a short last row
							// keep the visibility the row layout gives them.
							relativeLayout.setVisibility(View.VISIBLE);
							relativeLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (ConnectionDetector.isInternetConnected(activity)) {
										// cityName is captured per cell, so each click requests
										// its own city's file.
										new GetDocJsonAsynch().execute(cityName);
									} else {
										Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();
									}
								}
							});
						} else {
							linearLayout.addView(rowView);
							row++;
							j = 0;
							i--;
							rowView = (TableRow) layoutInflater.inflate(
									R.layout.price_list_layout_rows, null);
						}
					}
					// Adds the last row whether full or not; with an empty array this adds the
					// first row with no cell filled.
					linearLayout.addView(rowView);
				}catch (Exception e) {
					// Any failure inside the loop, such as an item without "City Name", stops
					// building, and the rows already added stay on screen.
					Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
				}
			}
			else if(flag == 1){
				Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
			}
			else{
				// flag 2: the service returned nothing at all.
				Toast.makeText(activity, "No response.",Toast.LENGTH_LONG).show();
			}
			pDialog.dismiss();
		}
	}

	/**
	 * Looks up the dealer file for one city and starts its download. flag uses the same 0/1/2
	 * meaning as the list task, keyed here on a "Member_Data" object instead of an array.
	 */
	class GetDocJsonAsynch extends AsyncTask<String, Void, JSONObject> {

		ProgressDialog pDialog;
		String SOAP_ACTION = "http://service.com/getRegUserByStateAndZoneAndCity";
		String METHOD_NAME = "getRegUserByStateAndZoneAndCity";
		int flag = 0;
		String cityName;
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
		protected JSONObject doInBackground(String... params) {

			// Kept in a field because onPostExecute needs the city name to build the download
			// folder.
			cityName = params[0];

			WebServiceCaller serviceCaller = new WebServiceCaller();

			ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
			// The state, zone and city are all sent, so the state and zone screens must have set
			// both activity fields first.
			PropertyInfo propertyInfo = serviceCaller.createPropertyInfo("state", activity.reportStateString);
			propertyInfoList.add(propertyInfo);
			propertyInfo = serviceCaller.createPropertyInfo("zone", activity.reportZoneString);
			propertyInfoList.add(propertyInfo);
			propertyInfo = serviceCaller.createPropertyInfo("city", params[0]);
			propertyInfoList.add(propertyInfo);

			String result = serviceCaller.getResponseValue(SOAP_ACTION, METHOD_NAME, propertyInfoList);
			JSONObject docList = null;
			flag = 1;

			if(result == null)
			{
				flag = 2;
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.has(ReportConstants.memberData))
						docList = jsonObject.getJSONObject(ReportConstants.memberData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if(docList != null)
				flag = 0;

			return docList;
		}


		@Override
		protected void onPostExecute(JSONObject docList) {

			super.onPostExecute(docList);

		if(docList != null)
			ShowLogClass.showLog(TAG, "jsonArray->");
		if(flag == 0){
			try {
				// getString throws when "File" is missing, which lands in the catch below and
				// shows the "not available" message.
				String urlString = docList.getString(ReportConstants.fileURL);

				// With state S, zone Z and city C, the target folder is registeredDealerPath +
				// "Registered Dealers/S/Z/C/".
				DownloadDialog.downloadFileDialogForFolder(activity, urlString, CALDENIXConstants.registeredDealerPath+"Registered Dealers/"+activity.reportStateString+"/"+activity.reportZoneString+"/"+cityName+"/");
			} catch (Exception e) {
				Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
			}
		}else if(flag == 1){
			Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity, "No response.",Toast.LENGTH_LONG).show();
		}
			pDialog.dismiss();
		}
	}
}
