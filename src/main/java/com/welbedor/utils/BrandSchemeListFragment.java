/*
 * Shows the scheme month list for one brand. It shows the header row, writes the brand name into
 * it, and starts FetchBrandSchemeListAsync. That task finds this view through the tag
 * "BrandSchemeListFragment" and reads the brand back from the header text. The no-argument
 * constructor leaves brandName empty and remark_value null.
 */
package com.welbedor.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenix.R;
import com.zalnevan.SuperFragment;

public class BrandSchemeListFragment extends SuperFragment {

	int isfirstTime = 0;
	String brandName="";
	String mobileName="";
	String remark_value;

	public BrandSchemeListFragment() {
	}

	/**
	 * The remark is passed on to the fetch task, which joins it with each month index and parses
	 * the result as an int for downloads.
	 */
	public BrandSchemeListFragment(String brand_name, String remark) {
		this.brandName=brand_name;
		this.remark_value=remark;
	}

	@Override
	protected void backBtnClick() {
		activity.onBackBtnAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.brand_list_xml, container,
				false);
		loadTopbuttonLisners(rootView, "Scheme", R.drawable.scheme_icon_sm, true);

		LinearLayout linear = (LinearLayout) rootView
				.findViewById(R.id.city_association_header_layout);
		linear.setVisibility(View.VISIBLE);
		TextView textView = (TextView) rootView
				.findViewById(R.id.state_association_txt);
		textView.setText(brandName);

		// "0" goes out as the photType parameter and brandName as brand.
		new FetchBrandSchemeListAsync(activity, activity.dbAdapter,remark_value).execute("0",brandName);

		return rootView;
	}
}
