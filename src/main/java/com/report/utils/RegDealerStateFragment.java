/*
 * Lists every state with registered dealers as a three-column grid; it is the first step of the
 * state, zone and city drill-down. onCreateView starts StateServiceAsynch, which calls the service
 * with no parameters, parses the "State" array and builds rows of three cells. Tapping a state
 * stores its name in activity.reportStateString and replaces this screen with
 * RegDealerZoneFragment. Unlike the zone and city screens, the progress dialog is held on the
 * activity (activity.pDialog) rather than inside the task.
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

public class RegDealerStateFragment extends SuperFragment {
	String TAG = "RegDealerStateFragment";
	LayoutInflater layoutInflater = null;
	/**
	 * The service operation for the state list takes no inputs; the property list sent below stays
	 * empty.
	 */
	String SOAP_ACTION = "http://service.com/getAllRegUserState";
	String METHOD_NAME = "getAllRegUserState";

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
		tagdescTextView.setText("Registered Dealers - States");
		// Copied from the activity here because onPostExecute inflates the rows with it.
		layoutInflater = activity.layoutInflater;
		new StateServiceAsynch().execute();
		return rootView;
	}

	/**
	 * flag becomes 1 only when the call returns null. A parse failure leaves flag at 0 with a null
	 * array.
	 */
	class StateServiceAsynch extends AsyncTask<Void, Void, JSONArray>{
		int flag = 0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any dialog still showing on the shared activity field is closed before the field is
			// replaced, so an older loader does not stay on screen under the new one.
			if (activity.pDialog!=null && activity.pDialog.isShowing()) {
				activity.pDialog.dismiss();
			}
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setCanceledOnTouchOutside(false);
			activity.pDialog.setMessage("Loading..");
			activity.pDialog.show();
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
			String result = serviceCaller.getResponseValue(SOAP_ACTION, METHOD_NAME, propertyInfoList);
			JSONArray stateArray = null;

			if(result == null)
			{
				flag = 1;
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has(ReportConstants.state))
						stateArray = jsonObject.getJSONArray(ReportConstants.state);

				} catch (JSONException e) {
					// A malformed response leaves stateArray null.
					e.printStackTrace();
				}
			}

			if(stateArray != null)
			flag = 0;

			return stateArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			super.onPostExecute(jsonArray);
			// When the user has left the screen meanwhile, only the dialog is closed.
			if (!isAdded()) {
				activity.pDialog.dismiss();
				return;
			}
			// A null array ends in "No response.", whether the cause was no response or a response
			// that could not be parsed.
			if(jsonArray != null)
			{
				if(flag ==0)
				{
					ShowLogClass.showLog(TAG, "result->"+jsonArray.length());
					LinearLayout linearLayout = (LinearLayout) activity.fragmentManager
							.findFragmentByTag("RegDealerStateFragment").getView().findViewById(R.id.register_user_state_layout);
					// Clears earlier cells so a repeated load does not duplicate the grid.
					linearLayout.removeAllViews();
					TableRow rowView = (TableRow) layoutInflater.inflate(
							R.layout.price_list_accessories_layout, null);
					int row = 1;
					int j = 0;
					try{
						// Three cells per row; when a row is full it is added and the item is retried on a new row
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject stateObject = jsonArray.getJSONObject(i);
							final String stateName = stateObject.getString(ReportConstants.stateName);
							// With 4 states, 0–2 fill the first row. At i=3 that row is added, row
							// becomes 2, and i-- retries state 3 on a fresh row, which the addView
							// after the loop then adds.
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
								stateTextView.setText(stateName);
								j++;
								// The font is read from the assets again for each cell.
								stateTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf"));
								relativeLayout.setVisibility(View.VISIBLE);
								relativeLayout.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (ConnectionDetector.isInternetConnected(activity)) {
											RegDealerZoneFragment regDealerZoneFragment = new RegDealerZoneFragment();
											// Stored before the switch because the zone screen
											// reads reportStateString for its heading and its
											// request.
											activity.reportStateString = stateName;
											activity.changeFragmentWithTag(regDealerZoneFragment, "RegDealerZoneFragment");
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
						// Adds the final row, full or partly filled.
						linearLayout.addView(rowView);
					}catch (Exception e) {
						// Any exception while building, such as an item lacking "State Name",
						// stops the loop and keeps the rows added so far.
						Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
					}
				}
				else if(flag == 1)
				{
					Toast.makeText(activity, "Data is not available for this selection",Toast.LENGTH_LONG).show();
				}
			}
			else{
				Toast.makeText(activity, "No response.",Toast.LENGTH_LONG).show();
			}
			// Closes the activity-level dialog opened in onPreExecute.
			activity.pDialog.dismiss();
		}
	}
}
