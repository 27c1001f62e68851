/*
 * Shows one grievance's details to an admin and lets them set a new status with four checkboxes,
 * then saves it through the web service. On creation it wires the checkbox and button listeners
 * and starts AdminTrackGravienceAsyn. That task loads the grievance, fills the views and locks
 * checkboxes according to the current status. It also fills the activity's download lists used by
 * ShowDownloadedFiles. Submit sends the id, the chosen status code and, for a rejection, a reason
 * through AdminSaveGravienceAsyn, whose success dialog returns to AdminGravienceFragment; the
 * checkbox listeners talk to each other only through the status field.
 */
package com.zalnevan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminTrackingfragment extends SuperFragment{
	HomeActivity activity;
	/**
	 * Grievance id passed in by the list screen. It is kept only in this field, not in the
	 * fragment arguments.
	 */
	String gravienceId=null;
	/**
	 * Status code to save: "0" means nothing chosen, "1" escalated, "2" accepted, "3" completed
	 * and "4" rejected. Each checkbox event rewrites it, so it reflects only the latest event;
	 * unchecking any box resets it to "0" even while another box stays checked.
	 */
	String status="0";

	/**
	 * Android recreates fragments through the public no-argument constructor. A fragment built
	 * this way has a null gravienceId, which is then passed as is to the lookup task.
	 */
	public AdminTrackingfragment() {}

	public AdminTrackingfragment(String gravienceId){
		this.gravienceId=gravienceId;
    	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.admin_tracking_layout, container, false);
		loadTopbuttonLisners(rootView, "Gravience", R.drawable.gravience_sm_icon, true);
		activity = (HomeActivity) getActivity();

		final CheckBox escalated=(CheckBox)rootView.findViewById(R.id.escalated);
		final CheckBox Rejected=(CheckBox)rootView.findViewById(R.id.Rejected);
		final CheckBox Accepted=(CheckBox)rootView.findViewById(R.id.Accepted);
		final CheckBox Completed=(CheckBox)rootView.findViewById(R.id.Completed);
		final EditText reasonEditText= (EditText) rootView.findViewById(R.id.reasonEdittext);

		escalated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					reasonEditText.setVisibility(View.GONE);
					// Unchecking Rejected runs its listener first, which sets status to "0". The
					// assignment of "1" must come after setChecked for the escalated code to be
					// the final value.
					Rejected.setChecked(false);

					status="1";

				}else
					status="0";

			}
		});
		Rejected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Boxes disabled by the loaded status stay checked, and only enabled ones are
					// cleared. Each clearing runs that box's listener and sets status to "0"
					// before "4" is assigned below.
					if(Accepted.isEnabled())
						Accepted.setChecked(false);
					if(Completed.isEnabled())
						Completed.setChecked(false);
					if(escalated.isEnabled())
						escalated.setChecked(false);
					status="4";
					// Rejection is the only choice that shows the reason field; every other box
					// hides it again.
					reasonEditText.setVisibility(View.VISIBLE);
				}else {
					status="0";
					reasonEditText.setVisibility(View.GONE);
				}

			}
		});
		Accepted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					reasonEditText.setVisibility(View.GONE);
					// Same ordering as the escalated box: Rejected is cleared before "2" is
					// assigned, so the clear cannot overwrite the code.
					Rejected.setChecked(false);
					status="2";
				}else
					status="0";   


			}
		});
		Completed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					reasonEditText.setVisibility(View.GONE);
					Rejected.setChecked(false);
					status="3";
				}else
					status="0";   


			}
		});
		Button submb=(Button)rootView.findViewById(R.id.submit);
		submb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Status "0" blocks saving. Code "4" needs a non-empty reason, and every other
				// code is saved with an empty reason.
				if(!status.equalsIgnoreCase("0")){
				if(status.equalsIgnoreCase("4")){
					if(reasonEditText.getText().toString().length()>0){
						AdminSaveGravienceAsyn gravSaves=new AdminSaveGravienceAsyn();
						gravSaves.execute(gravienceId,status,reasonEditText.getText().toString());
					}
					else{
						reasonEditText.setError("Can't Blank");
					}
				}
				else{
					AdminSaveGravienceAsyn gravSaves=new AdminSaveGravienceAsyn();
					gravSaves.execute(gravienceId,status,"");
					
					}
				}
				else{
					Toast.makeText(activity, "Status must be selected,cannot save", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button btndownload=(Button)rootView.findViewById(R.id.btnDownload);
		btndownload.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Shows the files held in the activity's download lists, which are filled only
				// once the tracking task has parsed the grievance.
				activity.ShowDownloadedFiles();
			}
		});
		// Loading starts after every listener is attached, so boxes checked from the loaded status
		// also run those listeners.
		AdminTrackGravienceAsyn gravTrackAsyn=new AdminTrackGravienceAsyn();
		gravTrackAsyn.execute(gravienceId);
		
		return rootView;
	}	

	public class AdminTrackGravienceAsyn extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces any open shared dialog, in the same way as the list screen's task.
			if(activity.pDialog!=null&& activity.pDialog.isShowing()){
				activity.pDialog.dismiss();
			}
			activity.pDialog=new ProgressDialog(activity);			
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}	
		@Override
		protected String doInBackground(String... params) {		
			//create weservicecaller object
			WebServiceCaller s=new WebServiceCaller();
			// params[0] is the grievance id and may be null when the no-argument constructor was
			// used.
			return s.getGrivienceById(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {


			try{						
			// Looks itself up by the "AdminTrackingfragment" tag, which must match the tag used
			// when the fragment was shown; once the screen is left the lookup ends in the catch.
			View rootview=activity.fragmentManager.findFragmentByTag("AdminTrackingfragment").getView();
             final Button btndownload=(Button)rootview.findViewById(R.id.btnDownload);
             btndownload.setOnClickListener(new View.OnClickListener() {

 				public void onClick(View v) {
 					activity.ShowDownloadedFiles();
 				}
 			});
            
				JSONObject object=new JSONObject(result);
				if(object.has("Grievence Detail")){
					final CheckBox under_process=(CheckBox)rootview.findViewById(R.id.department);
					final CheckBox escalated=(CheckBox)rootview.findViewById(R.id.escalated);
					final CheckBox Rejected=(CheckBox)rootview.findViewById(R.id.Rejected);
					final CheckBox Accepted=(CheckBox)rootview.findViewById(R.id.Accepted);
					final CheckBox Completed=(CheckBox)rootview.findViewById(R.id.Completed);
					final Button sumbButton= (Button) rootview.findViewById(R.id.submit);
					final EditText reasonEditText= (EditText) rootview.findViewById(R.id.reasonEdittext);
					// Both download lists are reset before filling, so files from an earlier
					// grievance don't carry over. If the reply holds several entries, later ones
					// overwrite the text fields and the complaint letter and add to the image
					// list.
					activity.downloadUploadArrayList.clear();
					activity.downloadLetterArrayList="";
					JSONArray grievancesArray=object.getJSONArray("Grievence Detail");
					for(int i=0;i<grievancesArray.length();i++){					
						JSONObject grievance=grievancesArray.getJSONObject(i);
						if(grievance.has("Member Id")){
							activity.memberID=grievance.getString("Member Id");
						}
						if(grievance.has("Dealer Name")){	
							TextView dealerTextView =(TextView) rootview.findViewById(R.id.txtDealerName);
							dealerTextView.setText(grievance.getString("Dealer Name"));
						}
						if(grievance.has("Shop Name")){	
							TextView shopTextView =(TextView) rootview.findViewById(R.id.txtShopName);
							shopTextView.setText(grievance.getString("Shop Name"));
						}
						if(grievance.has("City")){	
							TextView CityTextView =(TextView) rootview.findViewById(R.id.txtCityName);
							CityTextView.setText(grievance.getString("City"));
						}
						if(grievance.has("State")){	
							TextView StateTextView =(TextView) rootview.findViewById(R.id.txtStateName);
							StateTextView.setText(grievance.getString("State"));
						}
						if(grievance.has("Mobile")){	
							TextView MobileTextView =(TextView) rootview.findViewById(R.id.txtMobileNo);
							MobileTextView.setText(grievance.getString("Mobile"));
						}
						if(grievance.has("Email")){	
							TextView EmailTextView =(TextView) rootview.findViewById(R.id.txtEmail);
							EmailTextView.setText(grievance.getString("Email"));
						}
						if(grievance.has("Grievence Type")){	
							TextView grievanceTypeTextView =(TextView) rootview.findViewById(R.id.txtgrievance);
							grievanceTypeTextView.setText(grievance.getString("Grievence Type"));
						}
						if(grievance.has("Grievence Status")){	
							TextView grievanceStatusTextView =(TextView) rootview.findViewById(R.id.txtgrievance_status);
							// This local status shadows the field and holds the server's status
							// text, not a code.
							String status=grievance.getString("Grievence Status");
							// The checks use contains in this order, so the first matching word
							// wins: text holding both "Escalated" and "Completed" takes the
							// escalated branch. These are the same CheckBox views wired in
							// onCreateView, so each setChecked(true) below also runs that box's
							// listener and sets the status field; "Accepted", for example, leaves
							// it at "2". under_process has no listener, so "Departments" leaves
							// the field unchanged.
							if(status.contains("Departments")){
								under_process.setEnabled(false);
								Accepted.setEnabled(false);
								under_process.setChecked(true);
								Completed.setEnabled(false);
							}
							else if(status.contains("Escalated")){
								under_process.setEnabled(false);
								escalated.setEnabled(false);
								escalated.setChecked(true);
								Completed.setEnabled(false);
							}
							else if(status.contains("Accepted")){
								under_process.setEnabled(false);
								escalated.setEnabled(false);
								Accepted.setEnabled(false);
								Accepted.setChecked(true);
							}
							else if(status.contains("Completed")){
								under_process.setEnabled(false);
								escalated.setEnabled(false);
								Accepted.setEnabled(false);
								Completed.setEnabled(false);
								Rejected.setEnabled(false);
								Completed.setChecked(true);
								// Completed and rejected grievances end with every box disabled
								// and submit hidden, so no further save can be started from this
								// screen.
								sumbButton.setVisibility(View.GONE);
							}
							else if(status.contains("Rejected")){
								under_process.setEnabled(false);
								escalated.setEnabled(false);
								Accepted.setEnabled(false);
								Completed.setEnabled(false);
								Rejected.setEnabled(false);
								Rejected.setChecked(true);
								sumbButton.setVisibility(View.GONE);
							}
							grievanceStatusTextView.setText(grievance.getString("Grievence Status"));
						}
						if(grievance.has("Grievence Number")){	
							TextView grievanceNumberTextView =(TextView) rootview.findViewById(R.id.txtgrievance_number);
							grievanceNumberTextView.setText(grievance.getString("Grievence Number"));
						}
						if(grievance.has("Grievence Reason")){
							String reason=grievance.getString("Grievence Reason");
							// A reason of five characters or fewer is not put into the field.
							if(reason.length()>5){
								reasonEditText.setText(reason);
							}
						}
						if(grievance.has("Complaint Letter")){	
							activity.downloadLetterArrayList=grievance.getString("Complaint Letter");
						}

						if(grievance.has("Images")){	
							JSONArray imagesArray=grievance.getJSONArray("Images");
							for(int j=0;j<imagesArray.length();j++){
								JSONObject imagesObject=imagesArray.getJSONObject(j);
								// Each image object must carry its key with its own array index
								// appended, so element 2 needs "Supporting Doc2". An element whose
								// key number differs from its position is skipped.
								if(imagesObject.has("Supporting Doc"+j)){
									activity.downloadUploadArrayList.add(imagesObject.getString("Supporting Doc"+j));
								}				
							}
						}

					}
					
					activity.pDialog.dismiss();
				}
				else{
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
				}
				activity.pDialog.dismiss();
			}catch(Exception ex){
				// Failures are only logged, with no toast as on the list screen, and the views
				// keep whatever was filled before the exception.
				ex.printStackTrace();
			}
			// Closes the dialog on every path, including after an exception.
			activity.pDialog.dismiss();
		}						
	}

	public class AdminSaveGravienceAsyn extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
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
			// The params are the grievance id, the status code and the reason, in that order.
			return s.saveAdminGrievence(params[0],params[1],params[2]);
		}
		@Override
		protected void onPostExecute(String result) {

			// Only a case-insensitive "true" counts as success. Any other reply just closes the
			// progress dialog with no message.
			if(result.equalsIgnoreCase("true")){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
	 
				// set title
				alertDialogBuilder.setTitle("Alert");
				// set dialog message
				alertDialogBuilder
					.setMessage("Grievance has been updated succesfully")
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
							// Opens a fresh list under the tag that AdminGravienceFragment's task
							// uses to find its own view, so the two tags must stay identical.
							activity.changeFragmentWithTag(new AdminGravienceFragment(), "AdminGravienceFragment");
							
						}
					  });
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			activity.pDialog.dismiss();
			
		}						
	}
	@Override
	protected void backBtnClick() {
		activity.onBackBtnAction();
	}
}
