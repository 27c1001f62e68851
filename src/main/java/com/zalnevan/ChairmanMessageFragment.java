/*
 * Displays the chairman's message, an HTML page bundled in the app's assets, inside a WebView.
 * onCreateView fills in the header and welcome texts and wires the home, back and settings
 * buttons, then starts PressidenceAsyn. That task shows the pDialog progress dialog and does no
 * background work. Its onPostExecute configures the WebView, installs myWebClient and loads the
 * page. myWebClient dismisses the same dialog when the page finishes, so the client has to be
 * installed before loadUrl runs.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.constant.User;

import pl.polidea.view.ZoomView;

public class ChairmanMessageFragment extends Fragment {

	String TAG = "ChairmanMessageFragment";
	User user = User.getInstance();
	HomeActivity activity;
	boolean isadmin = false;
	String emailId, mobileNo, surName;
	TextView txt, txt2;
	int isaboutus = 0;
	LinearLayout main_container;
	/**
	 * Shared by both inner classes: PressidenceAsyn.onPreExecute creates and shows it, and
	 * myWebClient.onPageFinished dismisses it.
	 */
	ProgressDialog pDialog;
	View v;
	WebView mWebView = null;
	ImageView imageView1, imageView2, imageView3;
	Bitmap bitmap;
	 private ZoomView zoomView;

	public ChairmanMessageFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.presidence_message_layout2, container,
				false);

		// The host must be a HomeActivity or this cast throws; every button handler below calls
		// back into it.
		activity = (HomeActivity) getActivity();

		mWebView = (WebView) rootView.findViewById(R.id.innerlinear1);
		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text);
		welcomeTextView.setText("welcome " + user.getUserName(activity));
		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);

		ImageView tagImageView = (ImageView) rootView
				.findViewById(R.id.tag_img);
		tagImageView.setBackground(getResources().getDrawable(
				R.drawable.pesident_msg_sm_icon));
		headerTextView.setText("Chairman Message");
		tagdescTextView.setText("Chairman Message");

		Button homeButton = (Button) rootView.findViewById(R.id.home);

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.changeFragmentWithTag(new HomeFragment(),
						"HomeFragment");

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
		// An invisible button keeps its place in the layout but gets no touches, so its listener
		// only fires if something makes it visible again.
		logoutButton.setVisibility(View.INVISIBLE);
		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startSettingDialog();
			}
		});

		// The argument 1 is never read, because doInBackground ignores its parameters.
		new PressidenceAsyn().execute(1);

		return rootView;
	}

	public class PressidenceAsyn extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(activity);
			// The dialog cannot be cancelled, so it stays up until the page finishes loading.
			pDialog.setCancelable(false);
			pDialog.setMessage("Loading ....");
			pDialog.show();

		}

		@Override
		protected String doInBackground(Integer... param) {
			// Nothing is fetched here, and onPostExecute ignores this empty result.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			// the progress dialog is dismissed once the page has finished loading
			mWebView.setWebViewClient(new myWebClient());

			mWebView.getSettings().setJavaScriptEnabled(true);

			mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			// Cached resources are used whenever present, even if expired, and the network is only
			// used for missing ones.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			mWebView.getSettings().setAppCacheEnabled(false);

			mWebView.getSettings().setGeolocationEnabled(false);

			mWebView.getSettings().setDomStorageEnabled(false);

			mWebView.getSettings().setLoadsImagesAutomatically(true);

			mWebView.getSettings().setBuiltInZoomControls(true);

			// Together with overview mode below, the page is zoomed out to fit the screen width,
			// and the built-in zoom controls let the user zoom back in.
			mWebView.getSettings().setUseWideViewPort(true);

			mWebView.getSettings().setLoadWithOverviewMode(true);

			// This resolves to index.html inside the chairman_message folder of the app's assets.
			mWebView.loadUrl("file:///android_asset/" + "chairman_message"
					+ "/index.html");

		}
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the link in this same view and returning true keeps every followed link
			// inside the app rather than handing it to a browser.
			view.loadUrl(url);

			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

			// This runs after every finished page, including pages reached through links.
			pDialog.dismiss();

		}
	}

}
