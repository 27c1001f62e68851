/*
 * Shows the price-drop month screen for one brand. onCreateView sets the header and tag texts,
 * links the home, back and settings buttons to the activity, and hides the filter button. It then
 * starts PriceDropFinancialYearListAsyn with "0" and the brand name. That task finds this
 * fragment's view by the tag "PriceDropFinancialYearFragment" and fills its brand_list_layout.
 * final_remark is passed through unchanged as the click tag prefix used by the month cells.
 */
package com.solvivan.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;

public class PriceDropFinancialYearFragment extends Fragment {
	int isfirstTime = 0;
	HomeActivity activity;
	String brandName = "";
	String mobileName = "";
	String brandNameForPricelist;
	String final_remark;

	public PriceDropFinancialYearFragment() {
	}

	/**
	 * The system re-creates this fragment after process death through the no-argument
	 * constructor, without these values.
	 */
	public PriceDropFinancialYearFragment(HomeActivity activity,
			String brandName, String final_remark) {
		// The brand name becomes the subtitle text, and the list task later reads it back from
		// that TextView.
		brandNameForPricelist = brandName;
		this.activity = activity;
		this.final_remark = final_remark;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.brand_list_xml, container,
				false);
		// Taking the activity from getActivity() sets the field even when the system re-creates
		// the fragment.
		activity = (HomeActivity) getActivity();

		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();
			}
		});

		Button backButton = (Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// accesoriesType "0" maps to Mobiles, "1" to Insurance and any other value to
				// Accessories, with case ignored; a null type throws before the back action runs.
				if (activity.accesoriesType.equalsIgnoreCase("0")) {
							mobileName = "Mobiles";
				} else {
					if (activity.accesoriesType.equalsIgnoreCase("1")) {
						mobileName = "Insurance";
					} else {
						mobileName = "Accessories";
					}
				}

				activity.onBackBtnAction();
			}
		});

		Button settingsButton = (Button) rootView
				.findViewById(R.id.setting_btn);
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.startSettingDialog();
			}
		});

		Button filterButton = (Button) rootView.findViewById(R.id.filter);
		filterButton.setVisibility(View.GONE);
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		LinearLayout upperTextLayout = (LinearLayout) rootView
				.findViewById(R.id.city_association_header_layout);
		upperTextLayout.setVisibility(View.VISIBLE);
		TextView subPriclist = (TextView) rootView
				.findViewById(R.id.state_association_txt);
		subPriclist.setText(brandNameForPricelist);
		TextView headerTextView = (TextView) rootView
				.findViewById(R.id.header_text);
		headerTextView.setText("Price Drop");
		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		// The user name comes from the activity's user object, which must be set before this
		// screen opens.
		welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));
		ImageView tagImageView = (ImageView) rootView
				.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(
				R.drawable.price_drop_icon_sm));
		tagdescTextView.setText("Price Drop");

		// The task's onPostExecute runs on the main thread after this method returns, and it needs
		// the fragment to be added with the tag "PriceDropFinancialYearFragment".
		new PriceDropFinancialYearListAsyn(activity, final_remark).execute("0",
				brandNameForPricelist);
		return rootView;
	}
}
