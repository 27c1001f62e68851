/*
 * Downloads the master data reply on a background thread and, when it is non-empty, replaces the
 * app's local copy. Four in-memory singleton lists are emptied and the database tables are wiped
 * through deleteAlltables. Then the State, Zone, City, Brand and Affilated Associations arrays of
 * the JSON reply are copied into field objects, the lists and the database, in that order.
 * Afterwards the main thread either signs the user in, saving the profile fields already held by
 * the login screen and opening HomeActivity, or reports that no data came back. An empty string is
 * the failure signal passed from doInBackground to onPostExecute.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.LoginScreenActivity;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.data.AllCity_Data;
import com.caldenix.data.AllCity_DataFields;
import com.caldenix.data.AllState_Data;
import com.caldenix.data.AllState_DataFields;
import com.caldenix.data.AllZone_Data;
import com.caldenix.data.AllZone_DataFields;
import com.caldenix.data.Association_Data;
import com.caldenix.data.Association_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the login screen it was started from. That activity supplies the profile fields and
 * receives the opened database adapter, so it must already have those fields set, as LoginAsyn
 * does before starting this task.
 */
public class InsertMasterData extends AsyncTask<Void, Integer, String> {
	ProgressDialog pDialog;
    LoginScreenActivity activity;

	public InsertMasterData(LoginScreenActivity activity) {
		this.activity =activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// create new progress dialog
		pDialog = new ProgressDialog(activity);
		// Not cancelable, so the user waits out the whole download; onPostExecute dismisses it.
		pDialog.setCancelable(false);
		pDialog.setMessage("Capturing Data!!! Please wait, It Will take few minuts ....");
		pDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		WebServiceCaller serviceCaller = new WebServiceCaller();
		String result = serviceCaller.getMasterData();
		
		// A null or empty reply skips all parsing and leaves the database untouched. The same
		// value is returned, so onPostExecute shows the no-data message.
		if (result != null && !result.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(result);

				// The lists are emptied before anything is inserted, so their positions start
				// again at zero for the index-based inserts below.
				AllState_Data.getInstance().clearArrayList();
				AllCity_Data.getInstance().clearArrayList();
				AllZone_Data.getInstance().clearArrayList();
				Association_Data.getInstance().clearArrayList();

				// The adapter is stored on the activity, which is how the finally block reaches it
				// to close it.
				activity.dbAdapter = DBAdapter.getInstance(activity);
				// Every table is wiped before any section is read. If parsing fails part-way, the
				// catch below restores nothing, so only the rows inserted so far remain.
				activity.dbAdapter.deleteAlltables();

				// Each section is optional and a missing key skips it. Within an entry, a missing
				// key just leaves that setter uncalled.
				if(jsonObject.has("State")){
					JSONArray jsonArray = jsonObject.getJSONArray("State");

					for(int i=0; i < jsonArray.length(); i++){
						AllState_DataFields allState_DataFields = new AllState_DataFields();
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						if(jsonObject2.has("State ID")){
							allState_DataFields.setStateId(jsonObject2.getString("State ID"));
						}
						if(jsonObject2.has("State Name")){
							allState_DataFields.setStateName(jsonObject2.getString("State Name"));
						}

						AllState_Data.getInstance().addData(allState_DataFields);
						// Only the position i is passed, so this call must follow addData. Because
						// the list was emptied above, position i refers to the state built in this
						// pass.
						activity.dbAdapter.addRow_AllState(i);
					}
				}

				if(jsonObject.has("Zone")){
					JSONArray jsonArray = jsonObject.getJSONArray("Zone");

					for(int i=0; i < jsonArray.length(); i++){
						AllZone_DataFields allZone_DataFields = new AllZone_DataFields();
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						if(jsonObject2.has("Zone ID")){
							allZone_DataFields.setZoneID(jsonObject2.getString("Zone ID"));
						}

						if(jsonObject2.has("State Name")){
							allZone_DataFields.setStateName(jsonObject2.getString("State Name"));
						}

						if(jsonObject2.has("Zone Name")){
							allZone_DataFields.setZoneName(jsonObject2.getString("Zone Name"));
						}
						AllZone_Data.getInstance().addData(allZone_DataFields);
						activity.dbAdapter.addRow_AllZone(i);
					}
				}

				if(jsonObject.has("City")){
					JSONArray jsonArray = jsonObject.getJSONArray("City");
					for(int i=0; i < jsonArray.length(); i++){
						AllCity_DataFields allCity_DataFields = new AllCity_DataFields();
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        // org.json matches keys exactly, so this section reads 'City Id' while the
                        // associations section reads 'City ID'. Every City value is trimmed,
                        // unlike the values in the other sections.
                        if(jsonObject2.has("City Id")){
						    allCity_DataFields.setCityID(jsonObject2.getString("City Id").trim());
                        }

                        if(jsonObject2.has("State Name")){
						allCity_DataFields.setStateName(jsonObject2.getString("State Name").trim());
                        }

                        if(jsonObject2.has("Zone Name")){
                            allCity_DataFields.setZoneName(jsonObject2.getString("Zone Name").trim());
                        }

                        if(jsonObject2.has("City Name")){
                            allCity_DataFields.setCityName(jsonObject2.getString("City Name").trim());
                        }

                        AllCity_Data.getInstance().addData(allCity_DataFields);
						activity.dbAdapter.addRow_AllCity(i);
					}
				}

				if(jsonObject.has("Brand")){
					JSONArray jsonArray = jsonObject.getJSONArray("Brand");
					for(int i=0; i < jsonArray.length(); i++){
						AllBrand_DataFields allBrand_DataFields = new AllBrand_DataFields();
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						if(jsonObject2.has("Brand Id")){
							allBrand_DataFields.setBrand_Id(jsonObject2.getString("Brand Id"));
						}
						if(jsonObject2.has("Brand Name")){
							allBrand_DataFields.setBrand_Name(jsonObject2.getString("Brand Name"));
						}
						if(jsonObject2.has("Brand Logo")){
							allBrand_DataFields.setBrand_Logo(jsonObject2.getString("Brand Logo"));
						}
						if(jsonObject2.has("Brand Flag")){
							allBrand_DataFields.setBrand_Flag(jsonObject2.getString("Brand Flag"));
						}

						// Brands are handed to the adapter as objects and kept in no in-memory
						// list, unlike the other sections.
						activity.dbAdapter.addRow_AllBrand(allBrand_DataFields);
					}
				}

				// The key must be spelled exactly 'Affilated Associations'; any other spelling in
				// the reply skips the whole section.
				if(jsonObject.has("Affilated Associations")){
					JSONArray jsonArray = jsonObject.getJSONArray("Affilated Associations");
					for(int i=0; i < jsonArray.length(); i++){
						Association_DataFields allAssiaction_DataFields = new Association_DataFields();
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						if(jsonObject2.has("Header")){
							allAssiaction_DataFields.setHeader(jsonObject2.getString("Header"));
						}
						if(jsonObject2.has("State ID")){
                            allAssiaction_DataFields.setState_ID(jsonObject2.getString("State ID"));
                        }
                        if(jsonObject2.has("State Name")){
                            allAssiaction_DataFields.setState_Name(jsonObject2.getString("State Name"));
                        }
                        if(jsonObject2.has("City ID")){
							allAssiaction_DataFields.setCity_ID(jsonObject2.getString("City ID"));
						}

						if(jsonObject2.has("City Name")){
                            allAssiaction_DataFields.setCity_Name(jsonObject2.getString("City Name"));
                        }
                        if(jsonObject2.has("Zone ID")){
                            allAssiaction_DataFields.setZone_ID(jsonObject2.getString("Zone ID"));
                        }
                        if(jsonObject2.has("Zone Name")){
							allAssiaction_DataFields.setZone_Name(jsonObject2.getString("Zone Name"));
						}

						if(jsonObject2.has("Name")){
                            allAssiaction_DataFields.setName(jsonObject2.getString("Name"));
                        }
                        if(jsonObject2.has("Designation")){
							allAssiaction_DataFields.setDesignation(jsonObject2.getString("Designation"));
						}
						if(jsonObject2.has("Mobile")){
							allAssiaction_DataFields.setMobile(jsonObject2.getString("Mobile"));
						}
						if(jsonObject2.has("Email")){
							allAssiaction_DataFields.setEmail(jsonObject2.getString("Email"));
						}
						if(jsonObject2.has("Flag")){
							allAssiaction_DataFields.setFlag(jsonObject2.getString("Flag"));
						}

						Association_Data.getInstance().addData(allAssiaction_DataFields);
						// Inserted by position, the same way as states, zones and cities.
						activity.dbAdapter.addRow_AllExecutiveAssociation(i);
					}
				}
			} catch (Exception e) {
				// Any parse or database error turns the result into an empty string, which
				// onPostExecute treats as no data.
				result="";
				e.printStackTrace();
			}finally {
				// Closing runs whether or not parsing succeeded. Its own failures are swallowed,
				// so they cannot change the result.
				try {
					activity.dbAdapter.Close(true);
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
	    // Success here means only that the reply was non-empty and was parsed and stored without
	    // an exception.
	    if(result != null && !result.equals("")){
		 Intent intent = new Intent(activity, HomeActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 intent.putExtra("isAdmin", activity.isAdmin);
		 intent.putExtra("emailid", activity.emailid);
		 intent.putExtra("mobileno", activity.mobileno);
		 intent.putExtra("surname", activity.surname);
		
		 // LoginAsyn copied these profile values onto the activity before this task ran; here they
		 // are saved through the user object.
		 activity.user.setUserName(activity, activity.userName);
		 activity.user.setSurName(activity, activity.surname);
		 activity.user.setPassword(activity, activity.password);
		 activity.user.setEmailid(activity, activity.emailid);
		 activity.user.setMobile(activity, activity.mobileno);
		 activity.user.setisAdmin(activity, activity.isAdmin);
		
		 activity.startActivity(intent);
		 // Setting the login status to true makes a later LoginAsyn go straight to HomeActivity
		 // without running this task again.
		 activity.user.setloginstatus(activity, true);
		 activity.user.setyoutubevideostatus(activity, true);
		 activity.finish();
		 Toast.makeText(activity, "Hi, Welcome To CALDENIX World.", Toast.LENGTH_LONG).show();	
	  } else{
		 Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
	  }
	
		} catch (Exception e) {
			// The dialog is dismissed here and again after the block; the second call runs on
			// every path.
			pDialog.dismiss();
			e.printStackTrace();
		}
		pDialog.dismiss();
	}
}
