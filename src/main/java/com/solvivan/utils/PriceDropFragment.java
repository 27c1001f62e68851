/*
 * Shows the price-drop screen for one category. The constructor turns the category name into the
 * activity's shared `accesoriesType` code. `onCreateView` wires the home, back and settings
 * buttons to the activity, fills the headers, and starts a `PriceDropAsyn` with that code; the
 * filter button does nothing. `imageFetchComplete`, the `FetchImageCompleteLisner` callback,
 * reloads by starting a new `PriceDropAsyn` the same way. Each task receives this fragment as its
 * argument.
 */
package com.solvivan.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.custom.lisner.FetchImageCompleteLisner;

public class PriceDropFragment extends Fragment implements FetchImageCompleteLisner{

	HomeActivity activity;
	
	String mobile = "";
	
	public PriceDropFragment() {
	}

	/**
	 * Requires a non-null `act`, since the code is written straight onto it. The code lives in a
	 * shared activity field, so `FinancialYearFragment` and its task later read the same value.
	 * Any name other than Mobiles or Insurance, ignoring case, gives "2".
	 */
	public PriceDropFragment(HomeActivity act, String mobileOrAccessories) {
		this.activity = act;
		mobile = mobileOrAccessories;
		if ( mobileOrAccessories.equalsIgnoreCase("Mobiles") ){
			activity.accesoriesType = "0";
		}else if ( mobileOrAccessories.equalsIgnoreCase("Insurance") ){
			activity.accesoriesType = "1";
		}else{
			activity.accesoriesType = "2";//accessories
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.price_drop_list_layout, container,false);
		// A fragment the system re-creates has no activity from the constructor.
		activity = (HomeActivity) getActivity();
		
		Button homeBtn = (Button) rootView.findViewById(R.id.home);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();
			}
		});
		
		Button backBtn = (Button) rootView.findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.onBackBtnAction();
			}
		});
		
		Button settingBtn = (Button) rootView.findViewById(R.id.setting_btn);
		settingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.startSettingDialog();
			}
		});
		
		Button filterBtn = (Button) rootView.findViewById(R.id.filter);
		filterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		TextView header_text = (TextView) rootView.findViewById(R.id.header_text);
		header_text.setText("Price Drop");
		
		TextView welcome_text = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcome_text.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView imgView = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView textView = (TextView) rootView.findViewById(R.id.tag_txt);
		
		imgView.setBackground(getResources().getDrawable(R.drawable.price_drop_icon_sm));
		textView.setText("Price Drop");

		// An `AsyncTask` instance can run only once, so each load creates a new task that carries
		// the current type code.
		new PriceDropAsyn(this).execute(activity.accesoriesType);

		return rootView;
	}

	@Override
	public void imageFetchComplete() {
		// Reads `activity.accesoriesType` at call time, so a later category change on the activity
		// affects this reload.
		new PriceDropAsyn(this).execute(activity.accesoriesType);
	}



}
