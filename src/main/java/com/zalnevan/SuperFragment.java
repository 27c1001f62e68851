/*
 * Base for screens that share the top bar. A subclass calls loadTopbuttonLisners after inflating
 * its layout, which wires the home, back and settings buttons and fills the header and welcome
 * texts; the back action is left to the subclass through backBtnClick.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;

public abstract class SuperFragment extends Fragment{

	protected HomeActivity activity;

	protected void loadTopbuttonLisners(View rootView, String headerText, int drawableHeaderIcon, boolean isImage){
		// activity is set only here, so it stays null until a subclass has called this method.
		activity = (HomeActivity) getActivity();
		Button homeButton =(Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();
			}
		});
		Button backButton =(Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back goes to the subclass rather than to the activity.
				backBtnClick();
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
		headerTextView.setText(headerText);
		TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
		/**
		 * If Image enable for the particular screen.
		 */
		if(isImage){
			// drawableHeaderIcon is applied only when isImage is true; the header text is copied
			// to the tag text in either case.
			tagImageView.setBackground(getResources().getDrawable(drawableHeaderIcon));
		}
		tagdescTextView.setText(headerText);
	}

	/**
	 * Runs on each tap of the back button, and each subclass decides where back leads.
	 */
	protected abstract void backBtnClick() ;
}
