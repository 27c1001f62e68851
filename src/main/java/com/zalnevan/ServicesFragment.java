/*
 * Lets the user pick a state, a city and a brand from lists held in the app's data singletons,
 * then opens ServiceDataFragment with those picks. After DBAdapter's getData_AllState and
 * getData_AllBrand are called, AllState_Data and AllBrand_Data are copied into the string lists
 * behind the state and brand spinners. Choosing a state calls getcitybystate and rebuilds the city
 * spinner from AllCity_Data. Spinner listeners keep nameofstate, nameofcity and nameofbrand
 * current, and the Go button checks for a network before passing them on in a Bundle.
 */
package com.zalnevan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.adpater.DemoListAdapter;
import com.caldenix.data.AllBrand_Data;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.data.AllCity_Data;
import com.caldenix.data.AllCity_DataFields;
import com.caldenix.data.AllState_Data;
import com.caldenix.data.AllState_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.model.GetFeedsModel;

import java.util.ArrayList;

public class ServicesFragment extends Fragment {

	HomeActivity activity;
	LayoutInflater layoutInflater;
	DemoListAdapter demoAdapter;
	Spinner spinner_state;
	Spinner spinner_city;
	Spinner spinner_brand;
	ArrayList<String> allstatearraylist = new ArrayList<String>();
	ArrayList<String> allcityarraylist = new ArrayList<String>();
	ArrayList<GetFeedsModel> arraylist = new ArrayList<GetFeedsModel>();
	/**
	 * These three fields hold whatever their spinners last reported, including the "Select State"
	 * and "Select City" placeholders; each stays null until its spinner's listener has fired.
	 */
	String nameofstate;
	String nameofcity;
	String nameofbrand;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.services_layout, container,
				false);

		activity = (HomeActivity) getActivity();
		
		// The brand list belongs to the activity and outlives this view, so it is emptied first;
		// otherwise every re-creation of this view would append the brands again.
		activity.allBrandArrayList.clear();
		spinner_state = (Spinner) rootView.findViewById(R.id.spinner_state);
		spinner_city = (Spinner) rootView.findViewById(R.id.spinner_city);
		spinner_brand = (Spinner) rootView.findViewById(R.id.spinner_brand);
		
		Button goBtn = (Button) rootView.findViewById(R.id.btn_go);
		goBtn.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
	
				ConnectivityManager cm = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				// isConnectedOrConnecting is also true while a connection is still being set up,
				// so the switch can happen before the network is fully usable.
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					ServiceDataFragment servicedataFragment = new ServiceDataFragment();
	
					Bundle bundle = new Bundle();
	
					// These keys must match the ones ServiceDataFragment reads in its
					// onCreateView.
					bundle.putString("Nameofstate", nameofstate);
					bundle.putString("Nameofcity", nameofcity);
					bundle.putString("Nameofbrand", nameofbrand);
					
					servicedataFragment.setArguments(bundle);
	
					// The tag matters: ServiceDataFragment's task finds its own view by looking up
					// "ServiceDataFragment".
					activity.changeFragmentWithTag(servicedataFragment,
							"ServiceDataFragment");
				} else {
					Toast.makeText(getActivity(),
							"Check your internet connectivity ...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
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
				R.drawable.service_img_sm3));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 0, 0);
		tagImg.setLayoutParams(params);
		
		tagTxt.setText("Service");
		
		// A failure while loading from the database is only logged, and the spinners are then
		// built from whatever the singletons already hold.
		try {
			activity.dbAdapter = DBAdapter
					.getInstance(activity);

			activity.dbAdapter.getData_AllState();
			activity.dbAdapter.getData_AllBrand();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (AllBrand_Data.getInstance().getCount() > 0) {
			for (int i = 0; i < AllBrand_Data.getInstance().getCount(); i++) {
				AllBrand_DataFields tmpData = AllBrand_Data.getInstance()
						.getData(i);
				activity.allBrandArrayList.add(tmpData.getBrand_Name());
			}
		}
		
		ArrayAdapter<String> brandadapter = new ArrayAdapter<String>(
				activity, R.layout.spinner_items_layout, R.id.spinner_items,activity.allBrandArrayList);

		spinner_brand.setAdapter(brandadapter);

		spinner_brand.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Unlike the state and city lists, the brand list has no placeholder, so any
				// position here maps to a real brand name.
				nameofbrand = spinner_brand.getItemAtPosition(arg2)
						.toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		allstatearraylist.clear();
		// The placeholder takes position 0, which puts the first state name at position 1.
		allstatearraylist.add("Select State");
		if (AllState_Data.getInstance().getCount() > 0) {
			for (int i = 0; i < AllState_Data.getInstance().getCount(); i++) {
				AllState_DataFields tmpData = AllState_Data.getInstance()
						.getData(i);
				allstatearraylist.add(tmpData.getStateName());
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.spinner_items_layout, R.id.spinner_items,
				allstatearraylist);

		spinner_state.setAdapter(adapter);

		spinner_state.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Picking the placeholder also reaches this point, and "Select State" is then
				// passed to getcitybystate like any real state.
				nameofstate = spinner_state.getItemAtPosition(arg2).toString();

				activity.dbAdapter = DBAdapter
						.getInstance(activity);

				activity.dbAdapter.getcitybystate(nameofstate);

				// The city list is rebuilt on each state change with its own placeholder first,
				// and a new adapter and listener replace the previous ones on the city spinner.
				allcityarraylist.clear();
				allcityarraylist.add("Select City");
				if (AllCity_Data.getInstance().getCount() > 0) {
					for (int i = 0; i < AllCity_Data.getInstance().getCount(); i++) {
						AllCity_DataFields tmpData = AllCity_Data.getInstance()
								.getData(i);
						allcityarraylist.add(tmpData.getCityName());
					}
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						activity, R.layout.spinner_items_layout,
						R.id.spinner_items, allcityarraylist);

				spinner_city.setAdapter(adapter);

				spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Like the state spinner, the city spinner reports its placeholder text at
						// position 0, and that text is stored here as is.
						nameofcity = spinner_city.getItemAtPosition(arg2)
								.toString();
						

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		return rootView;
	}

	


}
