/*
 * Shows the associations of the state held in activity.stateString as a grid with three zone cells
 * per table row. Tapping a cell stores that zone name in activity.cityString and opens
 * ZoneFragment. CityAffiliationAsyn replaces the activity's shared progress dialog and passes the
 * state name through unchanged. All database work and row building happens in its onPostExecute,
 * on the UI thread. That method queries DBAdapter, which fills the AllAssociationZone_Data
 * singleton it then reads. It finds its own root view through the activity's fragment manager
 * under the tag "CityAffiliationFragment", so the fragment must be added with exactly that tag.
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

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllAssociationZone_Data;
import com.caldenix.data.AllAssociationZone_DataFields;
import com.caldenix.db.DBAdapter;

public class CityAffiliationFragment extends Fragment {

	HomeActivity activity;
	int isfirstTime = 0;

	public CityAffiliationFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.state_city_association_layout, container, false);
		activity = (HomeActivity) getActivity();
		Button homeButton = (Button) rootView.findViewById(R.id.home);

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The database is closed before going home, and any exception is swallowed so
					// navigation still happens.
					activity.dbAdapter.Close(true);
				} catch (Exception e) {
				}
				activity.setHomeFragment();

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
		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startSettingDialog();
			}
		});
		
		
		
		
		Button filterButton = (Button) rootView.findViewById(R.id.filter);
		filterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView header = (TextView) rootView.findViewById(R.id.header_text);
		header.setText("About Us");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));
		ImageView aboutCALDENIXImageView = (ImageView) rootView
				.findViewById(R.id.sub_tag_img1);
		ImageView aboutCALDENIXImageView2 = (ImageView) rootView
				.findViewById(R.id.sub_tag_img2);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(R.id.tag_txt);

		aboutCALDENIXImageView.setBackground(getResources().getDrawable(
				R.drawable.sm_icon_caldenix));

		aboutCALDENIXImageView2.setBackground(getResources().getDrawable(
				R.drawable.affilate_ass_sm_icon));
		tagdescTextView.setText("State & City Associations");
		
		
		TextView textView = (TextView) rootView
				.findViewById(R.id.state_association_txt);
		
		// The state name also picks which associations the task loads below.
		textView.setText(activity.stateString + " Associations");
		
		// The state string is passed through to onPostExecute as its result, where it becomes the
		// query key.
		new CityAffiliationAsyn().execute(activity.stateString);

		return rootView;
	}

	public class CityAffiliationAsyn extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			{
				// The dialog lives on the activity and is shared between screens, so any dialog
				// still showing is closed before the reference is replaced.
				if (activity.pDialog != null && activity.pDialog.isShowing()) {
					activity.pDialog.dismiss();
				}
				activity.pDialog = null;
				activity.pDialog = new ProgressDialog(activity);
				activity.pDialog.setCancelable(false);
				activity.pDialog.setMessage("Loading ....");
				activity.pDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			return param[0];

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				// If the fragment is not attached under this tag, getView fails and the catch
				// below dismisses the dialog.
				View rootview = activity.fragmentManager.findFragmentByTag(
						"CityAffiliationFragment").getView();
				
				TableLayout innerLinearLayout = (TableLayout) rootview
						.findViewById(R.id.state_city_list_layout);

				LinearLayout innerLinearLayout2 = (LinearLayout) rootview
						.findViewById(R.id.city_association_header_layout);
				innerLinearLayout2.setVisibility(View.VISIBLE);
				// Rows from a previous run are cleared before rebuilding.
				innerLinearLayout.removeAllViews();

				TableRow rowView1 = (TableRow) activity.layoutInflater
						.inflate(R.layout.state_city_association, null);

				// innerpointer is the next cell (0 to 2) in the current row, and inner_RowPoint
				// counts the rows started so far, so row r holds items 3(r-1) to 3r-1.
				int innerpointer = 0;
				int inner_RowPoint = 1;

				activity.dbAdapter = DBAdapter.getInstance(activity);
				// This fills the AllAssociationZone_Data singleton that the loop below reads by
				// index.
				activity.dbAdapter.getData_AllAssociationZoneByState(result);

				if (AllAssociationZone_Data.getInstance().getCount() > 0) {

					// three associations per table row; a full row is added and the item retried in a new one
					for (int i = 0; i < AllAssociationZone_Data.getInstance().getCount(); i++) {

						AllAssociationZone_DataFields allZone_DataFields = AllAssociationZone_Data
								.getInstance().getData(i);

						// With 7 zones, items 0 to 2 fill row 1. At i=3 the test 3<3 fails, so row
						// 1 is added, a new row starts and i drops to 2; the loop's increment
						// brings it back to 3, which lands in cell 0 of row 2. i=6 repeats this
						// for row 3.
						if (i < inner_RowPoint * 3) {

							RelativeLayout layout = (RelativeLayout) rowView1
									.getChildAt(innerpointer);
							TextView textView;
							// Each cell has its own text view id, chosen by the cell's position in
							// the row.
							if (innerpointer == 0) {
								textView = (TextView) layout
										.findViewById(R.id.state_name);
							} else if (innerpointer == 1) {
								textView = (TextView) layout
										.findViewById(R.id.state_name1);
							} else {
								textView = (TextView) layout
										.findViewById(R.id.state_name2);
							}
							innerpointer = innerpointer + 1;
							textView.setText(allZone_DataFields.getZoneName()
									+ "\n" + "Association");
							// The font is loaded from assets again for every cell.
							Typeface tf = Typeface.createFromAsset(activity
									.getAssets(), "font/arial.ttf");
							textView.setTypeface(tf);

							// Only cells that received a zone are made visible.
							layout.setVisibility(View.VISIBLE);

							layout.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The cell's third child is taken as its text view. The zone
									// name is the part before the newline, so "North\nAssociation"
									// gives "North".
									TextView textView = (TextView) ((RelativeLayout) v)
											.getChildAt(2);
									activity.cityString = textView.getText()
											.toString().split("\n")[0];
									activity.changeFragmentWithTag(
											new ZoneFragment(), "ZoneFragment");
								}
							});

						} else {
							innerLinearLayout.addView(rowView1);

							rowView1 = (TableRow) activity.layoutInflater
									.inflate(R.layout.state_city_association,
											null);
							inner_RowPoint = inner_RowPoint + 1;
							innerpointer = 0;
							i = i - 1;
						}

					}
					// This adds the last row, which may be partly filled. When no zones are found,
					// no row is added at all.
					innerLinearLayout.addView(rowView1);
				}

				activity.pDialog.dismiss();

			} catch (Exception e) {
				activity.pDialog.dismiss();
				e.printStackTrace();
			}

			activity.pDialog.dismiss();

		}

	}
}
