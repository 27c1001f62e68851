/*
 * Shows the zones of the state held in activity.reportStateString as a three-column grid; it is
 * the middle step between the state and city screens. ZoneServiceAsynch sends the state name,
 * parses the "Zone" array and builds rows of three cells. Tapping a zone stores its name in
 * activity.reportZoneString and opens RegDealerCityFragment. That fragment is opened under the tag
 * "RegDealerCityFragment", the same tag it later uses to find its own layout.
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
import com.zalnevan.SuperFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RegDealerZoneFragment extends SuperFragment{
	String TAG = "RegDealerZoneFragment";
	/**
	 * This operation takes the state name as its single input.
	 */
	String SOAP_ACTION = "http://service.com/getRegUserDistByState";
	String METHOD_NAME = "getRegUserDistByState";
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
		// For state S the heading reads "Registered Dealers - S's zones".
		tagdescTextView.setText("Registered Dealers - "+ activity.reportStateString + "'s zones");
		layoutInflater = activity.layoutInflater;
		new ZoneServiceAsynch().execute();
		return rootView;
	}
	
	/**
	 * Fetches the zone list. flag is 0 when zones were parsed, 1 when a response held no usable
	 * "Zone" array, and 2 when the call returned null.
	 */
	class ZoneServiceAsynch extends AsyncTask<Void, Void, JSONArray>{
		ProgressDialog pDialog;
		int flag = 0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it on
			// every path.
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
			PropertyInfo propertyInfo = serviceCaller.createPropertyInfo("state", activity.reportStateString);
			propertyInfoList.add(propertyInfo);
			String result = serviceCaller.getResponseValue(SOAP_ACTION, METHOD_NAME, propertyInfoList);
			JSONArray zoneArray = null;
			// Starts as "no data"; it is raised to 2 for a null response and lowered to 0 only
			// once an array is parsed.
			flag = 1;

			if(result == null)
			{
				flag = 2;
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has(ReportConstants.zone))
						zoneArray = jsonObject.getJSONArray(ReportConstants.zone);

				} catch (JSONException e) {
					// A malformed response leaves zoneArray null, so flag stays 1.
					e.printStackTrace();
				}
			}

			if(zoneArray != null)
				flag = 0;

			return zoneArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			super.onPostExecute(jsonArray);
			// When the user has left the screen meanwhile, only the dialog is closed.
			if (!isAdded()) {
				// Only the dialog is closed here; the grid is not touched because the fragment is
				// no longer attached.
				pDialog.dismiss();
				return;
			}
			if(jsonArray != null)
				ShowLogClass.showLog(TAG, "jsonArray->"+jsonArray.length());
			if(flag ==0)
			{
				ShowLogClass.showLog(TAG, "result->"+jsonArray.length());
				// Found through the tag the state screen passes to changeFragmentWithTag.
				LinearLayout linearLayout = (LinearLayout) activity.fragmentManager
						.findFragmentByTag("RegDealerZoneFragment").getView().findViewById(R.id.register_user_state_layout);
				// Clears earlier cells so that a reload does not duplicate the grid.
				linearLayout.removeAllViews();
				TableRow rowView = (TableRow) layoutInflater.inflate(
						R.layout.price_list_accessories_layout, null);
				int row = 1;
				int j = 0;
				try{
					// Three cells per row; when a row is full it is added and the item is retried on a new row
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject zoneObject = jsonArray.getJSONObject(i);
						final String zoneName = zoneObject.getString(ReportConstants.zoneName);
						// With 3 zones, all fit in the first row and the else branch never runs;
						// the row is added by the addView after the loop.
						if (i < row*3) {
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
							stateTextView.setText(zoneName);
							j++;
							stateTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf"));
							relativeLayout.setVisibility(View.VISIBLE);
							relativeLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (ConnectionDetector.isInternetConnected(activity)) {
										RegDealerCityFragment regDealerCityFragment = new RegDealerCityFragment();
										// Stored before the switch because the city screen reads
										// reportZoneString for its heading and for both of its
										// requests.
										activity.reportZoneString = zoneName;
										activity.changeFragmentWithTag(regDealerCityFragment, "RegDealerCityFragment");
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
					// Adds the last row, which is also the first row when there are three or fewer
					// zones.
					linearLayout.addView(rowView);
				}catch (Exception e) {
					// Any failure while building, such as a missing "Zone Name", stops the loop
					// and leaves the rows already added.
					Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
				}
			}
			else if(flag == 1){
				Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
			}
			else{
				// flag 2: the service returned nothing.
				Toast.makeText(activity, "No response.",Toast.LENGTH_LONG).show();
			}
			pDialog.dismiss();
		}
	}
}
