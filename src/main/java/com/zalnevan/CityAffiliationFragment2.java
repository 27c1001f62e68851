/*
 * Lists the association members for the state in activity.stateString and the zone and city given
 * to the constructor, as a table with a grey header row and one row per member. Tapping a phone
 * number asks for confirmation and then places a call. Tapping an email opens a send chooser.
 * onCreateView starts two tasks: CityAffiliationAsyn2 reads the local database in its
 * onPostExecute and builds the table, and AllStateAsyn fetches the state list from the web service
 * and refills activity.stateArrayList. The table task finds its root view through the activity's
 * fragment manager under the tag "CityAffiliationFragment2".
 */
package com.zalnevan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.Association_Data;
import com.caldenix.data.Association_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityAffiliationFragment2 extends Fragment {

	HomeActivity activity;
	int isfirstTime = 0;
	/**
	 * These are the zone and city filters passed to the database query. The no-argument
	 * constructor leaves both null, and they are passed on as they are.
	 */
	String cityString,zoneString;
	public CityAffiliationFragment2() {}

	public CityAffiliationFragment2(String cityString,String zoneString) {
		this.cityString = cityString;
		this.zoneString = zoneString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.state_city_association_xls_layout, container, false);
		activity = (HomeActivity) getActivity();
		Button homeButton = (Button) rootView.findViewById(R.id.home);

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The database is closed before going home, and any exception is ignored so
					// navigation always proceeds.
					activity.dbAdapter.Close(true);
				} catch (Exception e) {
				}
				activity.setHomeFragment();

			}
		});

		Button backButton = (Button) rootView.findViewById(R.id.back);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				activity.onBackBtnAction();

			}
		});

		Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startSettingDialog();
			}
		});

		Button filterButton = (Button) rootView.findViewById(R.id.filter);
		filterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView header = (TextView) rootView.findViewById(R.id.header_text);
		header.setText("About Us");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));
		ImageView aboutCALDENIXImageView = (ImageView) rootView
				.findViewById(R.id.sub_tag_img1);
		ImageView aboutCALDENIXImageView2 = (ImageView) rootView
				.findViewById(R.id.sub_tag_img2);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(R.id.tag_txt);

		aboutCALDENIXImageView.setBackground(getResources().getDrawable(
				R.drawable.sm_icon_caldenix));

		aboutCALDENIXImageView2.setBackground(getResources().getDrawable(
				R.drawable.affilate_ass_sm_icon));
		tagdescTextView.setText("State & City Associations");
		
		ImageView   downloadimage = (ImageView) rootView
				.findViewById(R.id.download_xls);
		
		// The download icon starts hidden. Its listener would pass the text of the R.id.url view
		// to activity.downloadFileFromURL.
		downloadimage.setVisibility(View.GONE);
		downloadimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textViewurl = (TextView) v.getRootView().findViewById(R.id.url);
				activity.downloadFileFromURL(textViewurl.getText().toString(),CALDENIXConstants.cityAssociation,"",0);
			}
		});
		
        
		// Only the first argument comes back as the result. onPostExecute reads zoneString and
		// cityString from the fragment's fields instead.
		new CityAffiliationAsyn2().execute(activity.stateString,zoneString,cityString);
		
		
		// This task does not touch the table; it only refreshes activity.stateArrayList.
		new AllStateAsyn().execute();

		return rootView;
	}
	
	public class AllStateAsyn extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			
			WebServiceCaller serviceCaller = new WebServiceCaller();
			// The network call runs off the UI thread, and the JSON text it returns is parsed in
			// onPostExecute.
			return serviceCaller.getAllStates();
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {

				// If the response is missing or not JSON, this throws before the clear below, so
				// the previous state list is kept.
				JSONObject jsonObject = new JSONObject(result);
				
				activity.stateArrayList.clear();
				
				// If there is no "State" key, the list is left empty.
				if(jsonObject.has("State")){
					
					// A "State" placeholder comes first, so real names start at index 1. For
					// example {"State":[{"State Name":"A"},{"State Name":"B"}]} gives
					// ["State","A","B"], and entries without "State Name" are skipped.
					activity.stateArrayList.add("State");
					JSONArray jsonArray = jsonObject.getJSONArray("State");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if (jsonObject2.has("State Name")) {
							activity.stateArrayList.add(jsonObject2
									.getString("State Name"));
						}
					}
							
				}
			}
			 catch (Exception e) {
				e.printStackTrace();
			}
        
		}
		
	}
	
	
	
	public class CityAffiliationAsyn2 extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			{
				// The shared activity dialog is closed and replaced so only one loading dialog
				// shows.
				if (activity.pDialog != null && activity.pDialog.isShowing()) {
					activity.pDialog.dismiss();
				}
				activity.pDialog = null;
				activity.pDialog = new ProgressDialog(activity);
				activity.pDialog.setCancelable(false);
				activity.pDialog.setMessage("Loading ....");
				activity.pDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			return param[0];

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				View rootview = activity.fragmentManager.findFragmentByTag(
						"CityAffiliationFragment2").getView();
				
				TableLayout tableLayout = (TableLayout) rootview
						.findViewById(R.id.state_city_list_layout);
				tableLayout.removeAllViews();
			

				// If getInstance throws, the adapter already held by the activity is used.
				try {
					activity.dbAdapter = DBAdapter.getInstance(activity);
				} catch (Exception e) {
				}

				// This fills the Association_Data singleton that the loop below reads by index.
				activity.dbAdapter.getData_Association(activity.stateString, zoneString, cityString);

				if (Association_Data.getInstance().getCount() > 0) {
					
					// header row
					TableRow dataInflater = (TableRow) activity.layoutInflater
							.inflate(R.layout.state_city_association_xls_row_layout,
									null);
					
					// The header row uses the same layout as the data rows but is left unfilled,
					// and the grey background sets it apart.
					dataInflater.setBackgroundColor(Color.GRAY);
					tableLayout.addView(dataInflater);
							
					for (int i = 0; i < Association_Data.getInstance()
							.getCount(); i++) {

						Association_DataFields association_DataFields = Association_Data
								.getInstance().getData(i);

						
						 TableRow rowView = (TableRow) activity.layoutInflater
								.inflate(R.layout.state_city_association_xls_row_layout,
										null);
						
						
						ImageView image_icon = (ImageView) rowView
								.findViewById(R.id.image_icon);
						image_icon.setVisibility(View.INVISIBLE);
						
						// This label is outside the row, so each pass overwrites it and the last
						// member's header is the one shown.
						TextView state_association_txtTextView = (TextView) rootview
								.findViewById(R.id.state_association_txt);
						
						TextView textViewName = (TextView) rowView
								.findViewById(R.id.name);
						TextView textViewDesignation = (TextView) rowView
								.findViewById(R.id.designation);
						final TextView textViewEmail = (TextView) rowView
								.findViewById(R.id.emailid);
						final TextView textViewcontact = (TextView) rowView
								.findViewById(R.id.contactno);
						
						
						state_association_txtTextView.setText(association_DataFields.getHeader());
						textViewName.setText(association_DataFields.getName());
						textViewDesignation.setText(association_DataFields
								.getDesignation());

						// The number is shown with a leading 0, and the call below dials exactly
						// this shown text.
						textViewcontact.setText("0"+association_DataFields.getMobile());

						textViewcontact.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								    @Override
								    public void onClick(DialogInterface dialog, int which) {
								        switch (which){
								        case DialogInterface.BUTTON_POSITIVE:
												// ACTION_CALL dials at once without the dialer
												// screen and needs the call-phone permission. "No"
												// reaches the default branch and does nothing.
												Intent callIntent = new Intent(Intent.ACTION_CALL);
												callIntent.setData(Uri.parse("tel:"
														+ textViewcontact.getText().toString()));
												startActivity(callIntent);
								             break;

								        
								        default:
								            break;
								        }
								    }
								};

								new AlertDialog.Builder(activity).setMessage("Dear Member, This facility is to contact with the selected person and it will charge you as per your plan. \n Do you want to make a call? If Yes than click Yes.")
								        .setPositiveButton("Yes", dialogClickListener)
								        .setNegativeButton("No", dialogClickListener).show();
				                      
							}
						});
						
						textViewEmail.setText(association_DataFields.getEmail());
						textViewEmail.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								// EXTRA_EMAIL expects an array of addresses, so the single address
								// is wrapped in one.
								i.putExtra(Intent.EXTRA_EMAIL,
										new String[] { textViewEmail
												.getText().toString() });
								i.putExtra(Intent.EXTRA_SUBJECT, "");
								i.putExtra(Intent.EXTRA_TEXT, "");
								// The chooser lets the user pick which app sends the message.
								startActivity(Intent.createChooser(i, ""));
							}
						});

						tableLayout.addView(rowView);
						
					}
					
				}
				else{
					// When nothing matches, the table stays empty after the clear above and only
					// this toast appears.
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
				}

			

				activity.pDialog.dismiss();

			} catch (Exception e) {
				activity.pDialog.dismiss();
				e.printStackTrace();
			}

			activity.pDialog.dismiss();

		}

	}
}
