/*
 * Shows the VAT percentage document inside a web view and lets the user download the file.
 * onCreateView wires the top bar and the download icon, then starts Vatasyn. That task fetches a
 * JSON response from the web service in the background, then on the main thread stores the file
 * URL in the activity's urlString and its size in size_of_file. The download icon reads those two
 * values, so both keep their earlier values until the response has been parsed.
 */
package com.zalnevan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.MyWebClient;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled") public class VatFragment extends Fragment {

	HomeActivity activity;
	int firstTime=0;
	int firstTime2=0;
	String size_of_file = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.price_drop_xls_layout, container, false);
		activity = (HomeActivity) getActivity();

		//top buttons
		Button homeButton =(Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();
			}
		});
		Button backButton =(Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.onBackBtnAction();
			}
		});
		Button logoutButton =(Button) rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.startSettingDialog();
			}
		});

		TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text) ;
		headerTextView.setText("News & Communication");
		TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));

		ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);

		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(R.drawable.news_communication_sm));
		tagdescTextView.setText("News & Communication");
		ImageView imageView = (ImageView) rootView.findViewById(R.id.download_xls);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * check internet first.
				 */
				if(ConnectionDetector.isInternetConnected(activity)){
					// The file is saved under the communication folder's VAT/ subfolder, using the
					// URL and size that Vatasyn parsed.
					activity.downloadFileFromURL(activity.urlString, (CALDENIXConstants.communication+"VAT/"), size_of_file,300002);
				}else{
					Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();

				}
			}
		});

		TextView textView = (TextView) rootView.findViewById(R.id.state_association_txt);
		textView.setText("VAT - State %");
		new Vatasyn().execute();
		return rootView;
	}


	public class Vatasyn extends AsyncTask<String, Void, String>{
		/**
		 * The task keeps its own progress dialog instead of using the activity's shared one.
		 */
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
			// Runs off the main thread; the raw response string is passed to onPostExecute.
			return serviceCaller.getVATPercentage();
		}
		@Override
		protected void onPostExecute(String result) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				// The view is found by the tag VatFragment, so this fragment must be added under
				// that tag.
				View rootview = activity.fragmentManager.findFragmentByTag("VatFragment").getView();

				if(jsonObject.has("VAT"))
				{
					JSONArray vat_array = jsonObject.getJSONArray("VAT");
					// Each entry overwrites urlString and size_of_file when it has File or Size,
					// so with several entries the last one that carries a key wins.
					for (int i=0;i<vat_array.length();i++)
					{
						JSONObject json_obj = vat_array.getJSONObject(i);

						if (json_obj.has("File"))
							activity.urlString = json_obj.getString("File");

						if (json_obj.has("Size")){
							size_of_file = json_obj.getString("Size");
						}

					}
					WebView mWebView = (WebView) rootview.findViewById(R.id.pricedrop_webview);
					// On this path the progress dialog is passed to the web client instead of
					// being dismissed here.
					mWebView.setWebViewClient(new MyWebClient(pDialog)); 
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.getSettings().setRenderPriority(RenderPriority.HIGH);
					// Cached copies are used when present, and the network is used otherwise.
					mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					mWebView.getSettings().setAppCacheEnabled(false);
					mWebView.getSettings().setGeolocationEnabled(false);
					mWebView.getSettings().setDomStorageEnabled(false);
					mWebView.getSettings().setLoadsImagesAutomatically(true);
					// The file is not rendered on the device: a hosted document viewer page is
					// loaded with the file URL appended as its url parameter.
					mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url="+activity.urlString);

				}else{
					// A response without a VAT key means there is no data; the dialog is closed
					// here because the web view is never loaded.
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
					pDialog.dismiss();
				}
			} catch (Exception e) {
				// Any failure, such as a response that is not valid JSON, closes the dialog and
				// shows the network message.
				pDialog.dismiss();
				Toast.makeText(activity, "Please check your network connection or contact to Admin", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
}
