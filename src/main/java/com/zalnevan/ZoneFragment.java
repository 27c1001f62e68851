/*
 * Lists the city associations found for the value in activity.cityString as a grid of three cells
 * per row, and opens the details screen for a tapped entry. onCreateView wires the top bar and
 * headers, then starts ZoneAffiliationAsyn with that string. The task shows the activity's shared
 * progress dialog and passes the string straight back from its background step. In onPostExecute
 * it queries the local database on the main thread and builds the grid. Each cell shows the city
 * name and keeps the zone name in a hidden text, and the click handler reads both to build
 * CityAffiliationFragment2.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllAssociationCity_Data;
import com.caldenix.data.AllAssociationCity_DataFields;
import com.caldenix.db.DBAdapter;

public class ZoneFragment extends Fragment {

	HomeActivity activity;
	int isfirstTime=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.state_city_association_layout, container, false);
		activity = (HomeActivity) getActivity();

		//top buttons
		Button homeButton =(Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					// Closes the shared database adapter before going home; any exception is
					// ignored so navigation still happens.
					activity.dbAdapter.Close(true);
				}catch(Exception e){}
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
		Button filterButton =(Button) rootView.findViewById(R.id.filter);
		filterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text) ;
		headerTextView.setText("About Us");

		TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));

		ImageView aboutCALDENIXImageView = (ImageView) rootView.findViewById(R.id.sub_tag_img1);
		ImageView aboutCALDENIXImageView2 = (ImageView) rootView.findViewById(R.id.sub_tag_img2);


		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		aboutCALDENIXImageView.setBackground(getResources().getDrawable(R.drawable.caldenix_icon));
		aboutCALDENIXImageView2.setBackground(getResources().getDrawable(R.drawable.affilate_ass_sm_icon));
		tagdescTextView.setText("State & City Associations");

		TextView textView = (TextView) rootView.findViewById(R.id.state_association_txt);
		textView.setText(activity.cityString+" Associations");
		// cityString is read when the task starts; it becomes the task's result and the filter for
		// the database query.
		new ZoneAffiliationAsyn().execute(activity.cityString);
		return rootView;
	}

	public class ZoneAffiliationAsyn extends AsyncTask<String, Void, String>{

		String zoneName = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A visible dialog left by another screen is dismissed first so that only one shared
			// dialog shows; the new one cannot be cancelled.
			if (activity.pDialog!= null && activity.pDialog.isShowing())
			{
				activity.pDialog.dismiss();
			}
			activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Expects at least one parameter; the value passes through unchanged to onPostExecute.
			zoneName = params[0];
			return zoneName;
		}
		@Override
		protected void onPostExecute(String result) {

			try {
				// Finds this fragment's view by the tag ZoneFragment, so the fragment must be
				// added under that tag.
				View rootview = activity.fragmentManager.findFragmentByTag("ZoneFragment").getView();
				TableLayout linearLayout = (TableLayout) rootview.findViewById(R.id.state_city_list_layout);
				LinearLayout linearLayout2 = (LinearLayout) rootview.findViewById(R.id.city_association_header_layout);
				// The city header is shown for this list, and the table is emptied so that running
				// the task again does not stack rows.
				linearLayout2.setVisibility(View.VISIBLE);
				linearLayout.removeAllViews();

				TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.state_city_association, null);
				int row = 1;
				int j = 0;
				// A failure to get the adapter is not caught on its own; it ends the build through
				// the outer catch.
				activity.dbAdapter = DBAdapter.getInstance(activity);
				// Fills the AllAssociationCity_Data singleton for the given value; the loop reads
				// that singleton, so this call must come first.
				activity.dbAdapter.getData_AllAssociationCityByStateAndZone(result);
				if (AllAssociationCity_Data.getInstance().getCount() > 0)
				{
					for (int i = 0; i < AllAssociationCity_Data.getInstance().getCount(); i++)
					{
						AllAssociationCity_DataFields allAssociationCity_DataFields = AllAssociationCity_Data.getInstance().getData(i);
						// When i reaches row*3 the full row is added, a fresh row is inflated and
						// i-- makes the same item cell 0 of the new row. With 4 cities, items 0 to
						// 2 fill row 1, item 3 closes it and becomes cell 0 of row 2, and the
						// final addView appends row 2 with one filled cell.
						if (i < (row* 3)) 
						{

							/**
							 * Reterive TextView and set.
							 */
							RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
							TextView statename;
							TextView cityname;
							if(j==0){
								statename = (TextView) relativeLayout.findViewById(R.id.state_name);
								cityname = (TextView) relativeLayout.findViewById(R.id.city_name);
							}else if(j==1){
								statename = (TextView) relativeLayout.findViewById(R.id.state_name1);
								cityname = (TextView) relativeLayout.findViewById(R.id.city_name1);
							}else{
								statename = (TextView) relativeLayout.findViewById(R.id.state_name2);
								cityname = (TextView) relativeLayout.findViewById(R.id.city_name2);
							}
							j++;
							statename.setText(allAssociationCity_DataFields.getCityName());
							// The zone name is stored in a hidden text so the click handler can
							// read it without another lookup.
							cityname.setText(allAssociationCity_DataFields.getZoneName());
							cityname.setVisibility(View.GONE);
							Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
							statename.setTypeface(tf);
							relativeLayout.setVisibility(View.VISIBLE);
							relativeLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									RelativeLayout rootView = (RelativeLayout)v;
									// The handler relies on the cell layout order: child 2 is the
									// city label and child 3 is the hidden zone label.
									TextView tv = (TextView)rootView.getChildAt(2);
									TextView tv2 = (TextView)rootView.getChildAt(3);

									String cityName = tv.getText().toString();
									String zoneName = tv2.getText().toString();
									// Shows the city name in a short toast before the screen
									// changes.
									Toast.makeText(activity, tv.getText().toString(), Toast.LENGTH_SHORT).show();

									// The city and zone names are passed to the new fragment
									// through its constructor.
									activity.changeFragmentWithTag(new CityAffiliationFragment2(cityName,zoneName), "CityAffiliationFragment2");
								}
							});
						}			
						else 
						{
							linearLayout.addView(rowView);
							row++;
							j = 0;
							i--;
							rowView = (TableRow) activity.layoutInflater.inflate(R.layout.state_city_association, null);
						}
					}
					// Adds the last, possibly partial, row; with no cities the table stays empty
					// while the header stays visible.
					linearLayout.addView(rowView);
				}
				activity.pDialog.dismiss();
			} catch (Exception e) {
				// Any failure is printed, and the shared dialog is closed so the screen is not
				// left blocked.
				activity.pDialog.dismiss();
				e.printStackTrace();
			}
			activity.pDialog.dismiss();
		}
	}

}
