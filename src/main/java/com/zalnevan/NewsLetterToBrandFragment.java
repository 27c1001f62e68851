/*
 * Shows a list of news letters fetched from a web service, one row per entry, with header buttons
 * that pass navigation to the hosting HomeActivity. onCreateView builds the screen and starts
 * NewsLetterToBrandListasyn. The task's background step calls WebServiceCaller, and its UI step
 * parses the JSON reply and fills the list. The task finds the screen again through the fragment
 * manager by tag rather than through a field, so the fragment must be added under the tag
 * "NewsLetterToBrandFragment" for rows to appear.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;
import com.dialog.DownloadDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsLetterToBrandFragment extends Fragment 
{
	/**
	 * Cast from getActivity(), so the fragment must be hosted by a HomeActivity or onCreateView
	 * throws a ClassCastException. The button listeners and the task both use it.
	 */
	HomeActivity activity;
	int firstTime2=0,fisrttime3=0;
	String brandName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.letter_to_brand_xls_layout, container, false);
		activity=(HomeActivity)getActivity();
		
		Button homeButton = (Button)rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.setHomeFragment();
			}
		});
		
		
		Button backButton = (Button)rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.onBackBtnAction();
			}
		});
		Button logoutButton = (Button)rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.startSettingDialog();
			}
		});
		
		TextView headerText = (TextView)rootView.findViewById(R.id.header_text);
		headerText.setText("News & Commun.");
		
		TextView welcomeTextView = (TextView)rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		
		ImageView tagImageView = (ImageView)rootView.findViewById(R.id.tag_img);
		TextView  tagdescTextView= (TextView)rootView.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(R.drawable.scheme_icon_sm));
		tagdescTextView.setText("News & Commun.");
		
		
		// Started on each view creation, so coming back to this screen fetches and rebuilds the
		// list again. The two string arguments arrive as params[0] and params[1] in
		// doInBackground.
		new NewsLetterToBrandListasyn().execute("","");
		
		return rootView;
	}
	
	/**
	 * Runs the web service call off the UI thread and rebuilds the row list on it. The progress
	 * dialog it shows blocks the screen until onPostExecute finishes.
	 */
	public class NewsLetterToBrandListasyn extends AsyncTask<String,Void,String>
	{
		ProgressDialog pDialog;
		@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pDialog = new ProgressDialog(activity);
				// Not cancelable, so the user cannot close it; only onPostExecute dismisses it.
				pDialog.setCancelable(false);
				pDialog.setMessage("Loading ....");
				pDialog.show();
			}
			
			protected String doInBackground(String...params) 
			{
				WebServiceCaller serviceCaller=new WebServiceCaller();
				
				return serviceCaller.getLetterToBrand(params[0], params[1]);
			}
			
			
			protected  void onPostExecute(String result) 
			{
				try 
				{
					// A null or non-JSON result throws here and goes to the catch, which leaves
					// the list as it was.
					JSONObject jsonObject=new JSONObject(result);
					
					View rootview=activity.fragmentManager.findFragmentByTag("NewsLetterToBrandFragment").getView();
					LinearLayout linearLayout = (LinearLayout)rootview.findViewById(R.id.state_city_list_layout);
					// Old rows are cleared first, so a second fetch replaces the list instead of
					// appending to it.
					linearLayout.removeAllViews();
					
					
					if(jsonObject.has("News"))
					{
						JSONArray jsonArray=jsonObject.getJSONArray("News");
						for(int i=0;i<jsonArray.length();i++)
						{
							LinearLayout linear=(LinearLayout) activity.layoutInflater.inflate(R.layout.letter_to_brand_xls_row_layout, null);
							
							TextView txtSerialno=(TextView) linear.findViewById(R.id.sn_no);
							TextView txtto=(TextView) linear.findViewById(R.id.to);
							TextView txtDate=(TextView) linear.findViewById(R.id.date);
							TextView txtSubject=(TextView) linear.findViewById(R.id.subject);
							TextView txtBrand=(TextView) linear.findViewById(R.id.brand); 
							TextView txtName=(TextView) linear.findViewById(R.id.name);
							TextView txtUrl=(TextView) linear.findViewById(R.id.url);
							JSONObject jsonObject2=jsonArray.getJSONObject(i);
							// Serial numbers count from 1 in array order, so the third entry (i=2)
							// shows "3". It is final so the click listener can capture it.
							final String serial=Integer.toString(i+1);
							txtSerialno.setText(serial);
							// Each key is optional; a missing key leaves that view with whatever
							// text the row layout gives it.
							if(jsonObject2.has("To"))
							{
								txtto.setText(jsonObject2.getString("To"));
							}
							if(jsonObject2.has("Date"))
							{
								txtDate.setText(jsonObject2.getString("Date"));
							}
							if(jsonObject2.has("Subject"))
							{
								txtSubject.setText(jsonObject2.getString("Subject"));
							}
							if(jsonObject2.has("Brand"))
							{
								txtBrand.setText(jsonObject2.getString("Brand"));
							}
							if(jsonObject2.has("Header"))
							{
								txtName.setText(jsonObject2.getString("Header"));
								// Only entries with a Header get a clickable name. The listener
								// reads the URL from the same row's url view at click time, so it
								// depends on the Images value set just below.
								txtName.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										// For the first row serial is "1", which gives remarks
										// "30001".
										String remarks="3000"+serial;
										ViewParent view=v.getParent();
										
										// The name view's direct parent must be a LinearLayout
										// that holds the url view; otherwise the click does
										// nothing.
										if(view instanceof LinearLayout)
										{
											TextView urlTextView=(TextView) ((LinearLayout) view).findViewById(R.id.url);
											String urlString = urlTextView.getText().toString();
											DownloadDialog.downloadFileDialog(activity, urlString, remarks);
										}
									}
								});
							}
							if(jsonObject2.has("Images"))
							{
								txtUrl.setText(jsonObject2.getString("Images"));
							}
							linearLayout.addView(linear);
						}
						
					}
					else
					{
						// Shown when the reply has no News array. The list was already cleared
						// above, so it stays empty.
						Toast.makeText(activity,"Data is not available for this selection",Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e) 
				{
					pDialog.dismiss();
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
	}
}
