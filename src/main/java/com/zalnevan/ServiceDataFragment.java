/*
 * Shows a table of service centres for the state, city and brand passed in as fragment arguments,
 * and offers to download a file whose address the server sends back. onCreateView wires the header
 * buttons and then starts ServiceDataAsyn with the three argument strings. The task shows the
 * activity's shared progress dialog and calls WebServiceCaller off the UI thread. In onPostExecute
 * it turns the JSON reply into table rows, finding this fragment's view again through the
 * activity's fragment manager under the tag "ServiceDataFragment". The task leaves the URL in
 * txt_url and the reported size in size, and the download button reads both back when tapped.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.adpater.DemoListAdapter;
import com.caldenix.model.GetFeedsModel;
import com.caldenix.webservice.WebServiceCaller;
import com.dialog.DownloadDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDataFragment extends Fragment {

	HomeActivity activity;
	LayoutInflater layoutInflater;
	DemoListAdapter demoAdapter;
	ProgressDialog pDialog;
	ArrayList<GetFeedsModel> arraylist = new ArrayList<>();
	Button btn_download;
	/**
	 * Assigned only in onPostExecute, so until a reply has been parsed it is null; a tap on the
	 * download button in that state lands in the click handler's catch and shows the toast.
	 */
	TextView txt_url;
	/**
	 * Holds the reply's "Size" value, or "" when the key is absent, and is passed to the download
	 * dialog with the URL.
	 */
	String size = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.service_data_layout,
				container, false);
		activity = (HomeActivity) getActivity();
		Button homeBtn = (Button) rootView.findViewById(R.id.home);
		homeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				activity.changeFragmentWithTag(new HomeFragment(),
						"HomeFragment");
			}
		});
		Button backBtn = (Button) rootView.findViewById(R.id.back);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.onBackBtnAction();
			}
		});

		Button settingBtn = (Button) rootView.findViewById(R.id.setting_btn);
		settingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.startSettingDialog();
			}
		});

		TextView txt_title = (TextView) rootView.findViewById(R.id.header_text);
		txt_title.setText("Service");

		TextView txt_welcome = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		txt_welcome.setText("Welcome " + activity.user.getUserName(activity));

		ImageView tagImg = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView tagTxt = (TextView) rootView.findViewById(R.id.tag_txt);
		tagImg.setBackground(getResources().getDrawable(
				R.drawable.service_img_sm));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 0, 0);
		tagImg.setLayoutParams(params);
		tagTxt.setText("Service");

		btn_download = (Button) rootView.findViewById(R.id.btn_download);

		btn_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Reads back the URL that onPostExecute wrote into txt_url; any exception
					// here, including txt_url still being null, ends in the "No data found" toast.
					String file_url = txt_url.getText().toString();
					DownloadDialog.downloadFileDialogForService(activity,
							file_url, "120", size);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// getArguments() must be non-null, and ServicesFragment sets exactly these three keys
		// before switching here. The values are passed on unchanged, so they may be null or the
		// spinners' "Select ..." placeholder text.
		String nameofstate = getArguments().getString("Nameofstate");
		String nameofcity = getArguments().getString("Nameofcity");
		String nameofbrand = getArguments().getString("Nameofbrand");

		// The order of these arguments fixes their meaning in doInBackground: params[0] is the
		// state, params[1] the city and params[2] the brand.
		new ServiceDataAsyn().execute(nameofstate, nameofcity, nameofbrand);

		return rootView;
	}

	/**
	 * Inner, not static, so it can reach the fragment's btn_download, txt_url and size fields and
	 * the activity. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
	 * on a worker thread.
	 */
	public class ServiceDataAsyn extends AsyncTask<String, Void, String> {

		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog lives in the activity and is shared, so any dialog still showing
			// is dismissed before a new one replaces it; being non-cancelable, the new one stays
			// up until onPostExecute dismisses it.
			if (activity.pDialog != null && activity.pDialog.isShowing())
				activity.pDialog.dismiss();
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			WebServiceCaller apiCall = new WebServiceCaller();
			// Only the raw reply string is produced here; all parsing and view work waits for
			// onPostExecute on the UI thread.
			result = apiCall.getServiceCenterStateAndCityAndBrand(params[0],
					params[1], params[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// A null or non-JSON reply throws here and goes to the catch, which closes the
				// dialog, hides the download button and shows the toast.
				JSONObject jsonObj = new JSONObject(result);

				// If no fragment is registered under this tag, fragment is null and the next line
				// throws into the catch below.
				Fragment fragment = activity.fragmentManager
						.findFragmentByTag("ServiceDataFragment");
				View rootview = fragment.getView();

				TableLayout tableLayout = (TableLayout) rootview
						.findViewById(R.id.service_table);
				// Clearing first means running the task again rebuilds the table rather than
				// appending to the old rows.
				tableLayout.removeAllViews();

				// The first row uses the same item layout as the data rows, keeps the layout's own
				// text and is shaded grey to set it apart.
				TableRow headView = (TableRow) activity.layoutInflater.inflate(
						R.layout.service_items_layout, null);
				tableLayout.addView(headView);
				txt_url = (TextView) headView.findViewById(R.id.txt_url);

				headView.setBackgroundColor(Color.GRAY);

				// A reply without "Branda_Master" only shows the toast; parsing still goes on to
				// read "Download_URL" and "Size" below.
				if (jsonObj.has("Branda_Master")) {

					JSONArray Branda_Master = jsonObj
							.getJSONArray("Branda_Master");

					for (int i = 0; i < Branda_Master.length(); i++) {

						JSONObject Branda = Branda_Master.getJSONObject(i);

						TableRow tableRow = (TableRow) activity.layoutInflater
								.inflate(R.layout.service_items_layout, null);

						TextView txt_serial_no = (TextView) tableRow
								.findViewById(R.id.txt_serial_no);
						TextView txt_brand = (TextView) tableRow
								.findViewById(R.id.txt_brand);
						TextView txt_service_center_name = (TextView) tableRow
								.findViewById(R.id.txt_service_center_name);
						TextView txt_Service_Centre_Address_line_1 = (TextView) tableRow
								.findViewById(R.id.txt_Service_Centre_Address_line_1);
						TextView txt_service_centre_address_line_2 = (TextView) tableRow
								.findViewById(R.id.txt_service_centre_address_line_2);

						TextView txt_city = (TextView) tableRow
								.findViewById(R.id.txt_city);
						TextView txt_state = (TextView) tableRow
								.findViewById(R.id.txt_state);
						TextView txt_contact_person = (TextView) tableRow
								.findViewById(R.id.txt_contact_person);
						TextView txt_contact_number = (TextView) tableRow
								.findViewById(R.id.txt_contact_number);

						// This field is reassigned on each pass (from the header row's before the
						// loop), so after the loop it points at the last row's URL view; the download
						// URL below is written there and the download button reads it back.
						txt_url = (TextView) tableRow.findViewById(R.id.txt_url);

						// The serial number is 1-based: the element at i = 0 is shown as "1".
						txt_serial_no.setText(Integer.toString(i + 1));

						// Each missing key sets its cell to "", which replaces any text the item
						// layout supplies.
						if (Branda.has("Brand"))
							txt_brand.setText(Branda.getString("Brand"));
						else
							txt_brand.setText("");
						if (Branda.has("Service_centre_Name"))
							txt_service_center_name.setText(Branda
									.getString("Service_centre_Name"));
						else
							txt_service_center_name.setText("");
						if (Branda.has("Service_Centre_Address_line_1"))
							txt_Service_Centre_Address_line_1.setText(Branda
									.getString("Service_Centre_Address_line_1"));
						else
							txt_Service_Centre_Address_line_1.setText("");
						if (Branda.has("Service_Centre_Address_line_2"))
							txt_service_centre_address_line_2.setText(Branda
									.getString("Service_Centre_Address_line_2"));
						else
							txt_service_centre_address_line_2.setText("");
						if (Branda.has("City"))
							txt_city.setText(Branda.getString("City"));
						else
							txt_city.setText("");
						if (Branda.has("State"))
							txt_state.setText(Branda.getString("State"));
						else
							txt_state.setText("");
						if (Branda.has("Contact_Person"))
							txt_contact_person.setText(Branda
									.getString("Contact_Person"));
						else
							txt_contact_person.setText("");
						if (Branda.has("Contact_Number"))
							txt_contact_number.setText(Branda
									.getString("Contact_Number"));
						else
							txt_contact_number.setText("");

						tableLayout.addView(tableRow);
					}

				} else {
					
					Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();

				}

				// If the loop ran zero times, the URL goes in the header row's hidden URL view.
				if (jsonObj.has("Download_URL")) {

					// The button is shown only when the reply carries a URL, and the URL text
					// lands in whichever row txt_url points at by now.
					btn_download.setVisibility(View.VISIBLE);
					txt_url.setText(jsonObj.getString("Download_URL"));

				} else {
					btn_download.setVisibility(View.GONE);
				}

				if (jsonObj.has("Size")) {

					size = jsonObj.getString("Size");

				} else {

					size = "";
				}

				activity.pDialog.dismiss();

			} catch (Exception e) {
				activity.pDialog.dismiss();
				e.printStackTrace();
				// Rows added before a failure stay in the table; only the download button is
				// hidden.
				btn_download.setVisibility(View.GONE);
				Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();

			}
			activity.pDialog.dismiss();
		}
	}
}
