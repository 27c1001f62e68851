/*
 * Shows an admin list of grievances, filtered by a status spinner and by a month and year pair.
 * Each change fetches the list off the main thread and rebuilds the rows when the reply arrives.
 * The status spinner and the date spinners each start an AdminGravienceAsyn, and the date query
 * reuses the status last picked, so both filters meet in the shared status field. The task shows
 * the host activity's shared progress dialog and calls the web service. It then finds this
 * fragment again by its "AdminGravienceFragment" tag to fill the list, and tapping a row opens
 * AdminTrackingfragment for that row's grievance id.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.util.CALDENIXUtil;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminGravienceFragment extends SuperFragment{

	HomeActivity activity;
	int firstTime=0;
	/**
	 * Status code sent with every query. The status spinner sets it and the date spinners read it
	 * again; it stays empty until the status spinner reports a selection.
	 */
	String status="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.admin_grav_layout, container, false);
		activity = (HomeActivity) getActivity();
		loadTopbuttonLisners(rootView, "Gravience", R.drawable.gravience_sm_icon, true);

		Spinner spinner_status = (Spinner) rootView.findViewById(R.id.gravience_status);
		spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions 0 and 1 both map to "0", and beyond that the code is the position
				// minus one, so position 3 sends "2". The empty second argument runs the query
				// with no date.
				if(arg2 == 0)
				status="0";
				else{
					//for actual value plus one with position
					status=String.valueOf(arg2-1);
				}
				//call async to get grievence records
				AdminGravienceAsyn gAsyn=new AdminGravienceAsyn();
				gAsyn.execute(status,"");
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		final Spinner monthSpinner=(Spinner)rootView.findViewById(R.id.gravience_month_spinner);
		final Spinner yearSpinner=(Spinner)rootView.findViewById(R.id.gravience_year_spinner);
		// A year or a month change triggers the dated query once both are picked.
		yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//call async to get grievence records
				String year=yearSpinner.getSelectedItem().toString();
				String month=monthSpinner.getSelectedItem().toString();
				//check for empty selecitons if month or year not selected then it will not go to acync
				if(month.equalsIgnoreCase("Month") || year.equalsIgnoreCase("Year")){}
				else{
					AdminGravienceAsyn gAsyn=new AdminGravienceAsyn();
					// The date string joins the year, the month converted by
					// CALDENIXUtil.getMonthByNumber and the day from CALDENIXUtil.getCurrentDay
					// with dashes, so the day part never comes from a spinner.
					gAsyn.execute(status,yearSpinner.getSelectedItem().toString()+"-"+CALDENIXUtil.getMonthByNumber(monthSpinner.getSelectedItem().toString())+"-"+CALDENIXUtil.getCurrentDay());
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Both date spinners share one listener that reads both current selections, so the query
		// always uses the latest pair, whichever spinner changed.
		monthSpinner.setOnItemSelectedListener(yearSpinner.getOnItemSelectedListener());
		return rootView;
	}	

	public class AdminGravienceAsyn extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The host activity holds a single pDialog for every task. An open one is dismissed
			// and replaced, so only the newest dialog stays up, and each onPostExecute dismisses
			// whatever dialog is current when it finishes.
			if(activity.pDialog!=null&& activity.pDialog.isShowing()){
				activity.pDialog.dismiss();
			}
			activity.pDialog=null;
			activity.pDialog=new ProgressDialog(activity);			
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}	
		@Override
		protected String doInBackground(String... params) {		
			//create weservicecaller object
			WebServiceCaller s=new WebServiceCaller();
			// params[0] is the status code and params[1] the date string, which is empty for a
			// status-only query.
			return s.getGrivienceByDateAndState(params[0],params[1]);
		}
		@Override
		protected void onPostExecute(String result) {
			try{
			View rootView=activity.fragmentManager.findFragmentByTag("AdminGravienceFragment").getView();
			LinearLayout ll=(LinearLayout) rootView.findViewById(R.id.deals_layout);
			// Old rows are removed before parsing, so a failed or empty reply leaves the list
			// blank rather than showing the previous results.
			ll.removeAllViews();
				// A null or malformed result lands in the catch below, which says that no data is
				// available.
				JSONObject object=new JSONObject(result);
				if(object.has("Grievence Detail")){
					JSONArray grievancesArray=object.getJSONArray("Grievence Detail");
					for(int i=0;i<grievancesArray.length();i++){
						View gravencesView=activity.layoutInflater.inflate(R.layout.admin_gravience_layout, null);
						TextView DealertextView =(TextView) gravencesView.findViewById(R.id.txtDealerName);
						TextView shopadressTextView =(TextView) gravencesView.findViewById(R.id.txtShopaddress);
						TextView cityTextView =(TextView) gravencesView.findViewById(R.id.txtCityName);
						TextView dateTextView=(TextView)gravencesView.findViewById(R.id.txtDate);
						TextView statusTextView =(TextView) gravencesView.findViewById(R.id.txtStatusName);
						// The hidden id view is final so that the row's click handler can read the
						// id when the row is tapped.
						final TextView grav_id_txt=(TextView) gravencesView.findViewById(R.id.grav_id_txt);
						JSONObject grievance=grievancesArray.getJSONObject(i);
							if(grievance.has("Dealer Name")){	
								DealertextView.setText(grievance.getString("Dealer Name"));
							}	
							if(grievance.has("City")){	
								cityTextView.setText(grievance.getString("City"));
							}
							if(grievance.has("Shop Name")){	
								shopadressTextView.setText(grievance.getString("Shop Name"));
							}
							if(grievance.has("Grievence Status")){	
								statusTextView.setText(grievance.getString("Grievence Status"));
							}
							if(grievance.has("Date")){	
								String Datestring=grievance.getString("Date");
								// Only the first ten characters of the date are shown; a shorter
								// date is shown whole.
								dateTextView.setText(Datestring.substring(0, Math.min(10, Datestring.length())));
							}
							if(grievance.has("Grievence Id")){	
								grav_id_txt.setText(grievance.getString("Grievence Id"));
							}
							gravencesView.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
										String gravienceId=grav_id_txt.getText().toString();	
										activity.changeFragmentWithTag(new AdminTrackingfragment(gravienceId), "AdminTrackingfragment");

									}
								});
							
							
							// Inserting at index 0 puts each row above the ones added before it,
							// so an array of A, B, C is shown as C, B, A.
							ll.addView(gravencesView, 0);					
						}					
				}
				else{
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
				}
			}catch(Exception ex){
				Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
		}
			// Reached after both the success and the failure paths, so the dialog is closed
			// whether or not parsing worked.
			activity.pDialog.dismiss();
	}						
	}

@Override
protected void backBtnClick() {
	// Back navigation is handed to the host activity.
	activity.onBackBtnAction();
}

}
