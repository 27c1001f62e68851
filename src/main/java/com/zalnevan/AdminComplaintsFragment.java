/*
 * Loads the suggestions list from the web service as soon as the view is created and fills it with
 * one tappable row per entry. An AsyncTask shows the activity's shared progress dialog and fetches
 * the raw response in the background. Back on the UI thread, it finds this fragment again by its
 * tag to reach the list container. Each row's click passes that row's displayed text to the
 * activity's showSuggestions, so the field mapping there must stay in step with the row filling.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminComplaintsFragment extends Fragment {

	HomeActivity activity;
	int firstTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				com.caldenix.R.layout.admin_suggestion_layout, container, false);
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

		TextView headertxt = (TextView) rootView
				.findViewById(com.caldenix.R.id.header_text);
		headertxt.setText("Suggestions");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView tagImageView = (ImageView) rootView
				.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(com.caldenix.R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(R.drawable.suggestion_sm_icon));
		tagdescTextView.setText("Suggestions");

		// The task starts each time the view is created, so returning to this screen reloads the
		// list; doInBackground does not read the string argument.
		new AdminComplaintAsyn().execute("");

		return rootView;
	}

	public class AdminComplaintAsyn extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A dialog still showing is closed before the shared field is replaced; the new one
			// cannot be cancelled and is dismissed at the end of onPostExecute in every outcome.
			if (activity.pDialog != null && activity.pDialog.isShowing()) {
				activity.pDialog.dismiss();
			}
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			return serviceCaller.getSuggetionsAndComplaitns();
		}

		@Override
		protected void onPostExecute(String result) {

			try {
			// The container is reached through the fragment manager by the tag
			// "AdminComplaintsFragment", not through this fragment's own view; if no fragment
			// carries that tag, the lookup fails inside the try and ends in the error toast.
			LinearLayout linearLayout = (LinearLayout) activity.fragmentManager
					.findFragmentByTag("AdminComplaintsFragment")
					.getView().findViewById(R.id.deals_layout);
			// Old rows are removed before the response is parsed, so a failed parse leaves an
			// empty list rather than stale rows.
			linearLayout.removeAllViews();

				JSONObject jsonObject = new JSONObject(result);

				if (jsonObject.has("Suggestion")) {
					JSONArray jsonArray = jsonObject.getJSONArray("Suggestion");
					for (int i = 0; i < jsonArray.length(); i++) {
						View view = activity.layoutInflater.inflate(
								R.layout.admin_suggestion_layout2, null);
						final TextView DealertextView = (TextView) view
								.findViewById(R.id.txtDealerName);
						final TextView shopaddressTextView = (TextView) view
								.findViewById(R.id.txtShopaddress);
						final TextView cityTextView = (TextView) view
								.findViewById(R.id.txtCityName);
						final TextView dateTextView = (TextView) view
								.findViewById(R.id.txtDate);
						final TextView statusTextView = (TextView) view
								.findViewById(R.id.txtStatusName);
						final TextView contenttxt = (TextView) view
								.findViewById(R.id.grav_id_txt);

						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if (jsonObject2.has("Dealer Name")) {
							DealertextView.setText(jsonObject2
									.getString("Dealer Name"));
						}

						if (jsonObject2.has("City")) {
							cityTextView.setText(jsonObject2.getString("City"));
						}

						if (jsonObject2.has("Shop Name")) {
							shopaddressTextView.setText(jsonObject2
									.getString("Shop Name"));
						}

						// The Email value goes into the status view and Member Id into the date
						// view; the click handler reads them back from those views, so moving a
						// field means changing both places.
						if (jsonObject2.has("Email")) {
							statusTextView.setText(jsonObject2
									.getString("Email"));
						}

						if (jsonObject2.has("Member Id")) {
							dateTextView.setText(jsonObject2
									.getString("Member Id"));
						}

						if (jsonObject2.has("Content")) {
							contenttxt
									.setText(jsonObject2.getString("Content"));
						}
						// The click reads the views' current text rather than the JSON, so keys
						// missing from an entry are passed as the layout's initial text.
						view.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								activity.showSuggestions(arg0, DealertextView
										.getText().toString(),
										shopaddressTextView.getText()
												.toString(), statusTextView
												.getText().toString(),
										cityTextView.getText().toString(),
										contenttxt.getText().toString(),
										dateTextView.getText().toString());

							}
						});
						linearLayout.addView(view);
					}
				} else {
					// A response without the Suggestion key, such as an empty object, leaves the
					// list empty and shows this toast.
					Toast.makeText(activity,
							"Data is not available for this selection",
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity,
						"Data is not available for this selection",
						Toast.LENGTH_LONG).show();
			}

			// Placed after the try block so the dialog closes on success, on missing data and on
			// exceptions alike.
			activity.pDialog.dismiss();
		}
	}
}
