/*
 * Shows the state associations stored in the local database as a grid of three cells per table
 * row, and each cell opens the city list for its state. onCreateView wires the top bar, sets the
 * header texts and starts SateCityAffiliationAsyn2. That task shows the activity's shared progress
 * dialog, does no work in its background step, and in onPostExecute reads the database on the main
 * thread and lays out the grid. Data moves through HomeActivity fields: the database adapter, the
 * progress dialog, the list of state names and the selected state string that the next screen
 * reads.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllAssociationState_Data;
import com.caldenix.data.AllAssociationState_DataFields;
import com.caldenix.db.DBAdapter;

public class StateAffiliationFragment extends Fragment {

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
				// Closes the shared database adapter before leaving; any exception it throws is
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
				try{
				activity.dbAdapter.Close(true);
				}catch(Exception e){}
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
		headerTextView.setText("About Us");

		TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		
		ImageView aboutCALDENIXImageView = (ImageView) rootView.findViewById(R.id.sub_tag_img1);
		ImageView aboutCALDENIXImageView2 = (ImageView) rootView.findViewById(R.id.sub_tag_img2);

		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		aboutCALDENIXImageView.setBackground(getResources().getDrawable(R.drawable.sm_icon_caldenix));
		aboutCALDENIXImageView2.setBackground(getResources().getDrawable(R.drawable.affilate_ass_sm_icon));
		tagdescTextView.setText("State & City Associations");
		// Started last so the root view is complete; onPostExecute finds the view again through
		// the fragment manager by tag, so this fragment must be added under the tag
		// StateAffiliationFragment.
		new SateCityAffiliationAsyn2().execute();
		return rootView;
	}

	public class SateCityAffiliationAsyn2 extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The activity holds only one progress dialog, so a visible one left by another screen
			// is dismissed before it is replaced; the new one cannot be cancelled by the user.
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
		protected String doInBackground(Void... params) {
			return "";
		}
		@Override
		protected void onPostExecute(String result) {

			try {
				// The table is emptied first so that running the task again does not stack rows.
				TableLayout linearLayout = (TableLayout) activity.fragmentManager.findFragmentByTag("StateAffiliationFragment").getView().findViewById(R.id.state_city_list_layout);
				linearLayout.removeAllViews();

				// Each inflated row supplies three cells, picked by j from 0 to 2, and j also
				// selects which state_name id is looked up in that cell.
				TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.state_city_association, null);
				int row = 1;
				int j = 0;
				try{
					// If getting the adapter throws, the error is ignored and the adapter already
					// held by the activity is used.
					activity.dbAdapter = DBAdapter.getInstance(activity);
				}catch(Exception e){}
				
				// Fills the AllAssociationState_Data singleton that the loop then reads by index,
				// so this call must come before the count is checked.
				activity.dbAdapter.getData_AllAssociationState();
				if (AllAssociationState_Data.getInstance().getCount() > 0)
				{
					for (int i = 0; i < AllAssociationState_Data.getInstance().getCount(); i++)
					{
						AllAssociationState_DataFields allAssociationState_DataFields = AllAssociationState_Data.getInstance().getData(i);
						// Items below row*3 go into the current row; otherwise the full row is
						// added to the table, a new row is inflated and i is stepped back so the
						// same item lands in cell 0. With 7 states, items 0 to 2 fill row 1, item
						// 3 closes row 1 and becomes cell 0 of row 2, and item 6 closes row 2 and
						// starts row 3, which the final addView appends with one filled cell.
						if (i < (row* 3)) 
						{


							/**
							 * Reterive TextView and set.
							 */
							RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
							TextView statename;
							if(j==0){
								statename = (TextView) relativeLayout.findViewById(R.id.state_name);

							}else if(j==1){
								statename = (TextView) relativeLayout.findViewById(R.id.state_name1);

							}else{
								statename = (TextView) relativeLayout.findViewById(R.id.state_name2);

							}j++;
							// The label is the state name, a newline, then Association; the click
							// handler splits on that newline to recover the name.
							statename.setText(allAssociationState_DataFields.getStateName()+"\n"+"Association");
							Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
							statename.setTypeface(tf);
							// Appends each state name shown to the activity's shared list.
							activity.stateAssociationArrayList.add(allAssociationState_DataFields.getStateName());
							statename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							relativeLayout.setVisibility(View.VISIBLE);

							relativeLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Reads the label as child 2 of the cell, so the cell layout
									// must keep the label at that position; the first line of its
									// text becomes the selected state for CityAffiliationFragment.
									TextView tv = (TextView)((RelativeLayout)v).getChildAt(2);
									activity.stateString = tv.getText().toString().split("\n")[0];
									activity.changeFragmentWithTag(new CityAffiliationFragment(), "CityAffiliationFragment");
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
					// Adds the last row, which may be only partly filled; when there are no states
					// this step is skipped and the table stays empty.
					linearLayout.addView(rowView);


				}

				activity.pDialog.dismiss();
			} catch (Exception e) {
				// Any failure while building the grid is printed, and the dialog is closed so the
				// screen is not left blocked.
				activity.pDialog.dismiss();
				e.printStackTrace();
			}
			activity.pDialog.dismiss();
		}
	}
}
