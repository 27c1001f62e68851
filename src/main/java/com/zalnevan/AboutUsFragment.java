/*
 * Builds the About Us screen: a header with home, back and settings buttons, a welcome line, and
 * image links that swap in other fragments through the hosting HomeActivity. Two notify strings
 * stored on the activity's user object decide whether notice labels appear over the executive
 * member and state affiliation links. Tapping either of those links while its notify string is
 * non-empty first runs an AsyncTask. The task downloads master data, rebuilds the Association_Data
 * list and database rows from it, and opens the target fragment only if the stored flag matches.
 * The fragment and both tasks share the activity's progress dialog, DBAdapter and notify fields.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.Association_Data;
import com.caldenix.data.Association_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that links to the CALDENIX, chairman, executive member and state affiliation pages, and
 * marks the latter two with notices when their stored notify flags say so.
 */
public class AboutUsFragment extends Fragment {

	/**
	 * Host activity, set in onCreateView before any listener or task that uses it is created;
	 * navigation, the user's stored strings, the dialog and the database are all reached through
	 * it.
	 */
	HomeActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_us_layout, container,
				false);
		activity = (HomeActivity) getActivity();

		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();
			}
		});

		Button backButton = (Button) rootView.findViewById(R.id.back);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.onBackBtnAction();
			}
		});
		Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);

		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.startSettingDialog();

			}
		});

		TextView headerTextView = (TextView) rootView
				.findViewById(R.id.header_text);
		headerTextView.setText("About Us");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView aboutCALDENIXImageView = (ImageView) rootView
				.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(com.caldenix.R.id.tag_txt);
		aboutCALDENIXImageView.setBackground(getResources().getDrawable(R.drawable.sm_icon_caldenix));
		tagdescTextView.setText("ABOUT CALDENIX");

		ImageView aboutusImageView = (ImageView) rootView
				.findViewById(R.id.caldenix_img);
		aboutusImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.changeFragmentWithTag(new AboutCALDENIXFragment(),
						"AboutCALDENIXFragment");
			}
		});

		ImageView presidentMessageImageView = (ImageView) rootView
				.findViewById(R.id.pressidence_img);
		presidentMessageImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.changeFragmentWithTag(new ChairmanMessageFragment(),
						"ChairmanMessageFragment");
			}
		});

		ImageView executiveMember_imgImageView = (ImageView) rootView
				.findViewById(R.id.executive_member_img);
		final TextView textView = (TextView) rootView
				.findViewById(R.id.executive_us_notify);
		final TextView textView2 = (TextView) rootView
				.findViewById(R.id.affliation_us_notify);

		// Both notify strings are read again into the activity's fields each time the view is
		// created, so the notices follow the stored values whenever this screen is rebuilt.
		activity.uploadDataAssociation = activity.user.getAssociatioNotify(activity);
		activity.uploadDataExecutive = activity.user.getExecutiveNotify(activity);

		// Only the first comma-separated field is compared, after trimming: a stored value of " 0
		// ,x" gives "0" and shows the affiliation notice. The executive check below expects "1"
		// instead, so the two flags use different trigger values. An empty string leaves the
		// notice hidden.
		if (activity.uploadDataAssociation.length() > 0) {
			if (activity.uploadDataAssociation.split(",")[0].trim()
					.equalsIgnoreCase("0")) {
				textView2.setVisibility(View.VISIBLE);
			}
		}

		if (activity.uploadDataExecutive.length() > 0) {
			if (activity.uploadDataExecutive.split(",")[0].trim()
					.equalsIgnoreCase("1")) {
				textView.setVisibility(View.VISIBLE);
			}
		}

		executiveMember_imgImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The notice is hidden at once, before the flag is read again, so it stays hidden
				// even if the task below fails.
				textView.setVisibility(View.GONE);

				activity.uploadDataExecutive = activity.user
						.getExecutiveNotify(activity);

				// Any non-empty flag, whatever its first field, triggers a fresh download;
				// navigation then happens in the task's onPostExecute, and only when that field is
				// "1". An empty flag opens the executive member screen directly, without
				// refreshing data.
				if (activity.uploadDataExecutive.length() > 0) {

					new InsertExecutiveMasterData().execute();
				} else {

					activity.changeFragmentWithTag(
							new ExecutiveMemberFragment(),
							"ExecutiveMemberFragment");
				}
			}
		});

		ImageView affiliationImageView = (ImageView) rootView
				.findViewById(R.id.affilation_img);
		affiliationImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				textView2.setVisibility(View.GONE);
				activity.uploadDataAssociation = activity.user
						.getAssociatioNotify(activity);

				// Same pattern as the executive link, but the task navigates only when the first
				// field is "0".
				if (activity.uploadDataAssociation.length() > 0) {
					new InsertMasterData().execute();

				} else {

					activity.changeFragmentWithTag(
							new StateAffiliationFragment(),
							"StateAffiliationFragment");
				}

			}
		});
		return rootView;
	}

	/**
	 * Downloads master data off the UI thread and, back on it, rebuilds the association list and
	 * database rows before deciding whether to open the executive member screen. Its parsing is
	 * the same as in InsertMasterData; it differs only in the flag it checks, the trigger value
	 * and the fragment it opens.
	 */
	public class InsertExecutiveMasterData extends
			AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A dialog still showing from an earlier task is dismissed before the field is
			// replaced, so it is not left on screen. The new one is not cancelable, so back cannot
			// close it while the download runs; it closes only in onPostExecute.
			if (activity.pDialog != null && activity.pDialog.isShowing()) {
				activity.pDialog.dismiss();
			}
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog
					.setMessage("Capturing Data!!! Please wait, It Will take few minuts ....");
			activity.pDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			// The raw response string is passed unparsed to onPostExecute, so all parsing happens
			// on the UI thread.
			return serviceCaller.getMasterData();

		}

		@Override
		protected void onPostExecute(String result) {
			// Any failure, including a null or non-JSON result, lands in the catch block, which
			// closes the dialog and stays on this screen.
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The list is cleared and deleteStateAssociation is called before the loop adds
				// anything, so entries from an earlier run are not carried into this one.
				Association_Data.getInstance().clearArrayList();

				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.dbAdapter.deleteStateAssociation();

				// A response without this key leaves the list empty, yet the task still goes on to
				// the flag check and may open the screen with no entries.
				if (jsonObject.has("Affilated Associations")) {
					JSONArray jsonArray = jsonObject
							.getJSONArray("Affilated Associations");

					for (int i = 0; i < jsonArray.length(); i++) {
						Association_DataFields allAssiaction_DataFields = new Association_DataFields();

						JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						// Each key is copied only when present; a missing key leaves that field of
						// the new entry at whatever Association_DataFields starts with.
						if (jsonObject2.has("Header")) {
							allAssiaction_DataFields.setHeader(jsonObject2
									.getString("Header"));
						}
						if (jsonObject2.has("State ID")) {
							allAssiaction_DataFields.setState_ID(jsonObject2
									.getString("State ID"));
						}
						if (jsonObject2.has("State Name")) {
							allAssiaction_DataFields.setState_Name(jsonObject2
									.getString("State Name"));
						}
						if (jsonObject2.has("City ID")) {
							allAssiaction_DataFields.setCity_ID(jsonObject2
									.getString("City ID"));
						}
						if (jsonObject2.has("City Name")) {
							allAssiaction_DataFields.setCity_Name(jsonObject2
									.getString("City Name"));
						}
						if (jsonObject2.has("Zone ID")) {
							allAssiaction_DataFields.setZone_ID(jsonObject2
									.getString("Zone ID"));
						}
						if (jsonObject2.has("Zone Name")) {
							allAssiaction_DataFields.setZone_Name(jsonObject2
									.getString("Zone Name"));
						}
						if (jsonObject2.has("Name")) {
							allAssiaction_DataFields.setName(jsonObject2
									.getString("Name"));
						}
						if (jsonObject2.has("Designation")) {
							allAssiaction_DataFields
									.setDesignation(jsonObject2
											.getString("Designation"));
						}
						if (jsonObject2.has("Mobile")) {
							allAssiaction_DataFields.setMobile(jsonObject2
									.getString("Mobile"));
						}
						if (jsonObject2.has("Email")) {
							allAssiaction_DataFields.setEmail(jsonObject2
									.getString("Email"));
						}
						if (jsonObject2.has("Flag")) {
							allAssiaction_DataFields.setFlag(jsonObject2
									.getString("Flag"));
						}

						Association_Data.getInstance().addData(
								allAssiaction_DataFields);

						// Called after the entry has been added, with the loop index i; the first
						// array element gives i = 0.
						activity.dbAdapter.addRow_AllExecutiveAssociation(i);

					}
				}

				// The flag is read from storage again rather than reusing the value from the
				// click, so the stored value at completion decides the navigation.
				activity.uploadDataExecutive = activity.user
						.getExecutiveNotify(activity);

				if (activity.uploadDataExecutive.length() > 0) {
					// Only a first field of "1" opens the screen, for example "1,5"; a flag such
					// as "0,5" refreshes the data but leaves the user on this screen with the
					// dialog closed.
					if (activity.uploadDataExecutive.split(",")[0].trim()
							.equalsIgnoreCase("1")) {
						activity.fragmentManager
								.beginTransaction()
								.replace(R.id.frame_containerone2,
										new ExecutiveMemberFragment(),
										"ExecutiveMemberFragment").commit();
						// With the flag emptied after navigating, later taps on the link skip the
						// download and open the screen directly, and the notice stays hidden on
						// later visits.
						activity.user.setExecutiveNotify(activity,"");
						
					}
				}


				// Reached only when parsing and navigation succeed; otherwise the catch block
				// dismisses the dialog.
				activity.pDialog.dismiss();

				activity.dbAdapter.Close(true);

			} catch (Exception e) {
				e.printStackTrace();
				activity.pDialog.dismiss();
			}
		}

	}

	/**
	 * Same download and rebuild as InsertExecutiveMasterData, but it checks the association flag
	 * and opens the state affiliation screen.
	 */
	public class InsertMasterData extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (activity.pDialog != null && activity.pDialog.isShowing()) {
				activity.pDialog.dismiss();
			}
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog
					.setMessage("Capturing Data!!! Please wait, It Will take few minuts ....");
			activity.pDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			return serviceCaller.getMasterData();

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				Association_Data.getInstance().clearArrayList();

				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.dbAdapter.deleteStateAssociation();

				if (jsonObject.has("Affilated Associations")) {
					JSONArray jsonArray = jsonObject
							.getJSONArray("Affilated Associations");

					for (int i = 0; i < jsonArray.length(); i++) {
						Association_DataFields allAssiaction_DataFields = new Association_DataFields();

						JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						if (jsonObject2.has("Header")) {
							allAssiaction_DataFields.setHeader(jsonObject2
									.getString("Header"));
						}
						if (jsonObject2.has("State ID")) {
							allAssiaction_DataFields.setState_ID(jsonObject2
									.getString("State ID"));
						}
						if (jsonObject2.has("State Name")) {
							allAssiaction_DataFields.setState_Name(jsonObject2
									.getString("State Name"));
						}
						if (jsonObject2.has("City ID")) {
							allAssiaction_DataFields.setCity_ID(jsonObject2
									.getString("City ID"));
						}
						if (jsonObject2.has("City Name")) {
							allAssiaction_DataFields.setCity_Name(jsonObject2
									.getString("City Name"));
						}
						if (jsonObject2.has("Zone ID")) {
							allAssiaction_DataFields.setZone_ID(jsonObject2
									.getString("Zone ID"));
						}
						if (jsonObject2.has("Zone Name")) {
							allAssiaction_DataFields.setZone_Name(jsonObject2
									.getString("Zone Name"));
						}
						if (jsonObject2.has("Name")) {
							allAssiaction_DataFields.setName(jsonObject2
									.getString("Name"));
						}
						if (jsonObject2.has("Designation")) {
							allAssiaction_DataFields
									.setDesignation(jsonObject2
											.getString("Designation"));
						}
						if (jsonObject2.has("Mobile")) {
							allAssiaction_DataFields.setMobile(jsonObject2
									.getString("Mobile"));
						}
						if (jsonObject2.has("Email")) {
							allAssiaction_DataFields.setEmail(jsonObject2
									.getString("Email"));
						}
						if (jsonObject2.has("Flag")) {
							allAssiaction_DataFields.setFlag(jsonObject2
									.getString("Flag"));
						}

						Association_Data.getInstance().addData(
								allAssiaction_DataFields);

						activity.dbAdapter.addRow_AllExecutiveAssociation(i);

					}
				}

				activity.uploadDataAssociation = activity.user
						.getAssociatioNotify(activity);

				if (activity.uploadDataAssociation.length() > 0) {

					// Here the trigger is a first field of "0", the same condition that shows the
					// affiliation notice in onCreateView.
					if (activity.uploadDataAssociation.split(",")[0].trim()
							.equalsIgnoreCase("0")) {
						activity.fragmentManager
								.beginTransaction()
								.replace(R.id.frame_containerone2,
										new StateAffiliationFragment(),
										"StateAffiliationFragment").commit();
						// With the flag emptied, later taps on the affiliation link navigate
						// directly without downloading.
						activity.user.setAssociatioNotify(activity, "");
					}
				}

				activity.pDialog.dismiss();

				activity.dbAdapter.Close(true);

			} catch (Exception e) {
				e.printStackTrace();
				activity.pDialog.dismiss();
			}
		}

	}
}
