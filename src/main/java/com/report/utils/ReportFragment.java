/*
 * Shows a report screen whose four counters are fetched from a web service for the current date,
 * with the four tappable layouts disabled until that fetch ends. ReportAsyn reads the reply as
 * comma-separated values, fills the counters and then enables the layouts. The first layout opens
 * the registered-dealer screen when online. The fourth starts a sleeping-users download only when
 * its counter is not "0". Both the click handler and ReportAsyn find the root view through the
 * fragment tagged "ReportFragment", so the fragment must be added under that tag.
 */
package com.report.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.CALDENIXUtil;
import com.caldenix.util.AUtils;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;
import com.zalnevan.SuperFragment;

public class ReportFragment extends SuperFragment implements View.OnClickListener{
	String TAG = "ReportFragment";

	/**
	 * Listener setup and btnStateEnable both loop over this array, so a layout listed here is both
	 * wired to onClick and disabled until the report loads.
	 */
	int btnIds[] = {R.id.register_dealers_layout,R.id.click_on_app_layout,R.id.dealers_used_layout,R.id.sleep_user_layout};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.report_layout, container,false);
		loadTopbuttonLisners(rootView, "Report", R.drawable.reports_sm, true);
		for (int id : btnIds) {
			rootView.findViewById(id).setOnClickListener(this);
		}

		// The layouts stay disabled until ReportAsyn.onPostExecute enables them, so the sleep-user
		// check in onClick reads a counter filled after the fetch.
		btnStateEnable(rootView, false);
		// The current date is sent as params[0] and passed to getReport.
		new ReportAsyn().execute(CALDENIXUtil.getCurrentDate());
		return rootView;
	}

	private void btnStateEnable(View rootview, boolean isEnable) {
		for (int ids : btnIds) {
			rootview.findViewById(ids).setEnabled(isEnable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_dealers_layout:
			if(ConnectionDetector.isInternetConnected(activity))
				activity.changeFragmentWithTag(new RegDealerStateFragment(),"RegDealerStateFragment");
			else
				Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();;
			break;
		case R.id.click_on_app_layout:
			ShowLogClass.showLog(TAG, "app called");
			break;
		case R.id.dealers_used_layout:
			ShowLogClass.showLog(TAG, "dealer called");
			break;
		case R.id.sleep_user_layout:
			// The view comes from the fragment manager by tag, not from v; findFragmentByTag
			// returns null when no fragment carries that tag.
			View rootView = activity.fragmentManager.findFragmentByTag("ReportFragment").getView();
			TextView sleeperNos = (TextView) rootView.findViewById(R.id.textView2_report4);
			String numOfNos = sleeperNos.getText().toString();
			// This is an exact string match, so any other text, even blank, goes on to the online
			// check and the download task.
			if(numOfNos.equals("0")){
				AUtils.handleToast(activity, "There is no sleeping users.");
			}else {
				if (ConnectionDetector.isInternetConnected(activity)) {
					new SleepUserAsynch(activity).execute();
				}else {
					AUtils.handleToast(activity, CALDENIXConstants.noInternet);
				}
			}
			break;
		}
	}

	@Override
	protected void backBtnClick() {
		activity.setHomeFragment();
	}

	/**
	 * Runs the report request off the UI thread behind a non-cancelable progress dialog, then
	 * fills the four counters.
	 */
	public class ReportAsyn extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setCancelable(false);
			pDialog.setMessage("Loading ....");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			String result = serviceCaller.getReport(params[0]);
			ShowLogClass.showLog(TAG, "result->" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// When the user has left the screen meanwhile, only the dialog is closed.
			if (!isAdded()) {
				pDialog.dismiss();
				return;
			}
			View rootview = activity.fragmentManager.findFragmentByTag("ReportFragment").getView();
			TextView textView1 = (TextView) rootview.findViewById(R.id.textView2_report1);
			TextView textView2 = (TextView) rootview.findViewById(R.id.textView2_report2);
			TextView textView3 = (TextView) rootview.findViewById(R.id.textView2_report3);
			TextView textView4 = (TextView) rootview.findViewById(R.id.textView2_report4);
			try {
				// The reply is split on commas and its first four fields go to the counters in
				// order; for example "12,5,3,0" shows 12, 5, 3 and 0. With fewer fields the next
				// index throws inside this try, and counters already set keep their new text. A
				// null result throws at split and is also caught.
				String[] results = result.split(",");
				if (results.length != 0) {
					textView1.setText(results[0]);
					textView2.setText(results[1]);
					textView3.setText(results[2]);
					textView4.setText(results[3]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The layouts are enabled even when parsing failed.
			btnStateEnable(rootview, true);
			pDialog.dismiss();
		}
	}

}
