/*
 * Shows an About screen inside HomeActivity: header and welcome text, home and back buttons that
 * swap fragments through the activity, and a WebView that displays a bundled HTML page. The page
 * loads through an AsyncTask whose background step does nothing. Its onPreExecute replaces the
 * activity's shared progress dialog, and its onPostExecute configures the WebView and loads the
 * asset page, passing that same dialog to MyWebClient. Because of this order, the dialog the
 * client receives is the one just created for this load.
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
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.util.MyWebClient;

public class AboutCALDENIXFragment extends Fragment 
{
	/**
	 * The activity is set in onCreateView and read later by the button listeners and the task, so
	 * the task must not run before the view is created.
	 */
	HomeActivity activity; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.presidence_message_layout2,
				container, false);
		// The cast throws a ClassCastException if the fragment is hosted by any activity other
		// than HomeActivity.
		activity = (HomeActivity) getActivity();
		
		Button home=(Button) rootView.findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.changeFragmentWithTag(new HomeFragment(), "HomeFragment");
			}
		});
		Button back=(Button) rootView.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.changeFragmentWithTag(new AboutUsFragment(), "AboutUsFragment");
			}
		});
		
		TextView header=(TextView) rootView.findViewById(R.id.header_text);
		header.setText("About Us");
		
		TextView tv_welcome = (TextView) rootView.findViewById(R.id.welcome_user_text);
		tv_welcome.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView imgView = (ImageView)rootView.findViewById(R.id.tag_img);
		TextView text_view=(TextView)rootView.findViewById(R.id.tag_txt);
		
		imgView.setBackground(getResources().getDrawable(R.drawable.sm_icon_caldenix));
		text_view.setText("CALDENIX");
		
		// The argument 0 is ignored, because doInBackground returns immediately.
		new AboutAmiraserverImagesAsyn().execute(0);
		return rootView;
	}
	
	public class AboutAmiraserverImagesAsyn extends AsyncTask<Integer, Void, String>
	{

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Any dialog left showing by an earlier screen is closed first, so replacing the
			// shared field does not leave an orphaned dialog on screen.
			if(activity.pDialog!=null && activity.pDialog.isShowing())
				activity.pDialog.dismiss();
			activity.pDialog	= null;
			activity.pDialog	= new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}
	
		@Override
		protected String doInBackground(Integer... arg0) {
			// No background work is done here. The task only moves the WebView setup into
			// onPostExecute, after the progress dialog has been shown.
			return "";
		}
	
		@Override
		protected void onPostExecute(String result) {
			
			// Finds the view through the fragment manager, so this fragment must have been added
			// with the tag "AboutCALDENIXFragment". Otherwise findFragmentByTag returns null and this
			// line throws.
			WebView mWebView = (WebView)activity.fragmentManager.findFragmentByTag("AboutCALDENIXFragment").getView().findViewById(R.id.innerlinear1);
			
			
			// The client receives the progress dialog created in onPreExecute.
			mWebView.setWebViewClient(new MyWebClient(activity.pDialog));
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setRenderPriority(RenderPriority.HIGH);
			// Cached content is used whenever present, even if stale, and the network is used only
			// when nothing is cached.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mWebView.getSettings().setAppCacheEnabled(false);
			mWebView.getSettings().setGeolocationEnabled(false);
			
			mWebView.getSettings().setDomStorageEnabled(false);
			mWebView.getSettings().setLoadsImagesAutomatically(true);
			
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.loadUrl("file:///android_asset/About_Caldenix/index.html");
			
		}
		
	}
}
