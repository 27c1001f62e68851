/*
 * Shows the image-folder screen for the list label passed in from the gallery list, and reads that
 * label back from the arguments each time the view is created. Four known labels are matched
 * case-insensitively, and each sets its own flag and starts GalleryFolderAsyn with "0" and that
 * flag. The "Notifications" label instead replaces this screen with NotificationImagesFragment.
 * Any other label leaves only the header and buttons, with no request started.
 */
package com.lanbetec.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.zenrilix.GalleryFolderAsyn;

/**
 * GalleryFolderFragment Class use to display list of images according to
 * particular folder
 */
public class GalleryFolderFragment extends Fragment {
	HomeActivity activity;
	String tagText;
	/**
	 * Stays "0" when the label matches none of the four folder cases.
	 */
	String gallaryFlag = "0";

	/**
	 * tagText is the label of the tapped list child. It must not be null. It is kept in the
	 * arguments so a re-created fragment has it too.
	 */
	public GalleryFolderFragment(String tagText) {
		this.tagText = tagText;
		Bundle args = new Bundle();
		args.putString("tagText", tagText);
		setArguments(args);
	}

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment; the label
	 * then comes only from the saved arguments.
	 */
	public GalleryFolderFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* Inflating current view */
		View rootView = inflater.inflate(R.layout.gallery_list_layout,
				container, false);

		activity = (HomeActivity) getActivity();
		// If this instance was made with the no-argument constructor and no arguments were set,
		// getArguments() returns null and this line throws.
		tagText = getArguments().getString("tagText");

		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				activity.setHomeFragment();
			}
		});

		Button backButton = (Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				activity.onBackBtnAction();
			}
		});

		Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				activity.startSettingDialog();

			}
		});

		TextView txtheader = (TextView) rootView.findViewById(R.id.header_text);
		txtheader.setText("Gallery");

		TextView welcomeText = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeText.setText("Welcome " + activity.user.getUserName(activity));

		ImageView tagImage1 = (ImageView) rootView
				.findViewById(R.id.sub_tag_img1);
		ImageView tagImage2 = (ImageView) rootView
				.findViewById(R.id.sub_tag_img2);
		TextView tagTxt = (TextView) rootView.findViewById(R.id.tag_txt);

		tagImage1.setBackground(getResources().getDrawable(
				R.drawable.gallery_sm_icon));
		tagTxt.setText("Gallery");

		// Label-to-flag mapping: "CALDENIX Activity & Meetings" gives 4, "State & City
		// Associations Meetings" gives 3, "Dealer activities" gives 5 and "India Tour" gives 8;
		// for example, "india tour" also gives 8.
		if (tagText.equalsIgnoreCase("CALDENIX Activity & Meetings")) {
			tagImage2.setBackground(getResources().getDrawable(
					R.drawable.gallery_sm_icon));
			gallaryFlag = "4";
			/** getting url from server */
			new GalleryFolderAsyn(activity, gallaryFlag, tagText).execute("0",
					gallaryFlag);

		} else if (tagText.equalsIgnoreCase("State & City Associations Meetings")) {
			tagImage2.setBackground(getResources().getDrawable(
					R.drawable.gallery_sm_icon));
			gallaryFlag = "3";
			/** getting url from server */
			new GalleryFolderAsyn(activity, gallaryFlag, tagText).execute("0",
					gallaryFlag);

		} else if (tagText.equalsIgnoreCase("Dealer activities")) {
			tagImage2.setBackground(getResources().getDrawable(
					R.drawable.gallery_sm_icon));
			gallaryFlag = "5";
			/** getting url from server */
			new GalleryFolderAsyn(activity, gallaryFlag, tagText).execute("0",
					gallaryFlag);

		} else if (tagText.equalsIgnoreCase("India Tour")) {
			tagImage2.setBackground(getResources().getDrawable(
					R.drawable.gallery_sm_icon));
			gallaryFlag = "8";
			/** getting url from server */
			new GalleryFolderAsyn(activity, gallaryFlag, tagText).execute("0",
					gallaryFlag);

		}
		// This is a separate if rather than another else-if; "Notifications" matches none of the
		// labels above, so no folder request runs before the fragment is swapped.
		if (tagText.equalsIgnoreCase("Notifications")) {
			tagImage2.setBackground(getResources().getDrawable(
					R.drawable.gallery_sm_icon));
			activity.changeFragmentWithTag(new NotificationImagesFragment(),
					"NotificationImagesFragment");
		}

		return rootView;

	}
}
