/*
 * Shows the price-list screen for one brand and accessory. It inflates the shared brand-list
 * layout and wires home, back and settings to the host activity; the filter button does nothing.
 * It fills the headers and starts `FinancialYearListAsyn`, which draws the month grid. That task
 * finds this fragment by the tag "FinancialYearFragment" and reads the brand back from
 * `state_association_txt`, so the fragment must be added under that tag. `remark_value` goes to
 * the task as the prefix of each month's numeric id.
 */
package com.calsatra.utils;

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

public class FinancialYearFragment extends Fragment{
	HomeActivity activity;
	int isfirstTime = 0;
	String brandName = "";
	String brandNameForPricelist;
	String accesoriesname = null;
	String remark_value;
	
	/**
	 * When the framework re-creates the fragment through this constructor, the three fields stay
	 * null. The brand header then shows nothing and the task receives null names.
	 */
	public FinancialYearFragment() {
	}

	public FinancialYearFragment(String brand_na,String brand_name_type_acc,String remark){
		this.brandNameForPricelist = brand_na;
		this.accesoriesname = brand_name_type_acc;
		this.remark_value = remark;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.brand_list_xml, container,false);
		
		// The activity is taken from `getActivity()` here rather than from a constructor, so the
		// listeners and the task always use the attached host.
		activity = (HomeActivity)getActivity();
		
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
				// Maps the activity's type code back to a category name: "0" gives Mobiles, "1"
				// gives Insurance, anything else gives Accessories. This is the reverse of the
				// mapping in `PriceDropFragment`.
				if(activity.accesoriesType.equalsIgnoreCase("0")){
					brandName = "Mobiles";
				}
				else  if(activity.accesoriesType.equalsIgnoreCase("1")){
					brandName = "Insurance";
				}
				else  {
					brandName = "Accessories";
				}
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
		
		LinearLayout stateCityAssLay = (LinearLayout) rootView.findViewById(R.id.city_association_header_layout);
		stateCityAssLay.setVisibility(View.VISIBLE);
		
		

		TextView txt_brandname = (TextView) rootView.findViewById(R.id.state_association_txt);
		txt_brandname.setText(brandNameForPricelist);
		
		TextView header_text = (TextView) rootView.findViewById(R.id.header_text);
		header_text.setText("Price List");
		
		TextView welcome_text = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcome_text.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView imgView = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView textView = (TextView) rootView.findViewById(R.id.tag_txt);
		
		imgView.setBackground(getResources().getDrawable(R.drawable.price_list_sm));
		textView.setText("Price List");
		// Param order is type, brand, accessory name. The task sends only the first two to the web
		// service and keeps the third for star matching and for the download request.
		new FinancialYearListAsyn(activity,remark_value).execute(activity.accesoriesType,brandNameForPricelist,accesoriesname);
		return rootView;
	}
	
	
}
