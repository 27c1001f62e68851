/*
 * Builds the gallery start screen: the header buttons hand home, back and settings actions to the
 * hosting HomeActivity, and an expandable list is filled with the groups that activity supplies.
 * When a child row is tapped, its label is copied into the activity's galleryVideoString and
 * photosString fields and decides the next screen. "Advertisement" only shows a dialog. Labels
 * containing "Video" open GalleryVideoFragment, and every other label opens GalleryFolderFragment.
 * Both screens open only while a connection is detected; otherwise a short toast is shown.
 */
package com.lanbetec.utils;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.adpater.NewsExpandListAdapter;
import com.caldenix.model.NewsGroupItem;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.caldenix.util.Util;

import java.util.ArrayList;

/**
 * GallaryFragment class use to display list of all folder of images
 */
public class GallaryFragment extends Fragment {


	private NewsExpandListAdapter ExpAdapter;
	private ArrayList<NewsGroupItem> ExpListItems;
	private ExpandableListView ExpandList;
	HomeActivity activity;
	String TAG = "GallaryFragment";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** Inflating the current fragment view */
		View rootView = inflater.inflate(R.layout.galary_layout, container,
				false);

		// The host must be a HomeActivity or this cast throws; every listener below calls back
		// through this reference.
		activity = (HomeActivity) getActivity();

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

		ImageView tagImage = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView tagTxt = (TextView) rootView.findViewById(R.id.tag_txt);

		/** setting images header text imageview */
		tagImage.setBackground(getResources().getDrawable(
				R.drawable.gallery_sm_icon));
		tagTxt.setText("Gallery");

		//getting instance of ExpandableListView
		ExpandList = (ExpandableListView) rootView.findViewById(R.id.exp_list);
		// The adapter is given the activity's group list as returned; this fragment keeps it in
		// ExpListItems and does not build or change it.
		ExpListItems = activity.SetStandardGroups();
		//create instance of NewsExpandListAdapter
		ExpAdapter = new NewsExpandListAdapter(activity, ExpListItems);
		ExpandList.setAdapter(ExpAdapter);
		// The screen width in pixels is used to put the group indicator near the right edge.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		//Creating the Platform Specific indicator bounds
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			ExpandList.setIndicatorBounds(
					width - Util.GetPixelFromDips(activity, 35),
					width - Util.GetPixelFromDips(activity, 5));
		} else {
			ExpandList
					.setIndicatorBoundsRelative(
							width - Util.GetPixelFromDips(activity, 35),
							width - Util.GetPixelFromDips(activity, 5));
		}

		//ExpandableListviewClickListener
		ExpandList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {

				// This relies on the adapter's child row being a LinearLayout whose first child is
				// a LinearLayout holding a TextView; any other row layout throws
				// ClassCastException here.
				LinearLayout linlay = (LinearLayout) arg1;
				// Both activity fields get the same label; the branches below pass one of them on
				// to the next fragment.
				activity.galleryVideoString = ((TextView) ((LinearLayout) linlay
						.getChildAt(0)).getChildAt(0)).getText().toString();
				activity.photosString = ((TextView) ((LinearLayout) linlay
						.getChildAt(0)).getChildAt(0)).getText().toString();

				// "Advertisement" matches in any case, but "Video" is a case-sensitive substring.
				// "Event Video" goes to the video screen, while "event video" falls through to the
				// folder screen.
				if (activity.galleryVideoString.contains("Video")
						|| activity.galleryVideoString
								.equalsIgnoreCase("Advertisement")) {

					if (activity.galleryVideoString
							.equalsIgnoreCase("Advertisement")) {

						activity.showDialogInfo3("UNDER DEVELOPMENT");

					} else {

						// When no connection is detected, the current screen stays and only the
						// toast is shown.
						if (ConnectionDetector.isInternetConnected(activity)) {
							activity.changeFragmentWithTag(
									new GalleryVideoFragment(
											activity.galleryVideoString),
									"GalleryVideoFragment");
						} else {
							Toast.makeText(activity,
									CALDENIXConstants.noInternet,
									Toast.LENGTH_SHORT).show();
						}
					}

				} else {

					ShowLogClass.showLog(TAG, "folder called");

					if (ConnectionDetector.isInternetConnected(activity)) {
						activity.changeFragmentWithTag(new GalleryFolderFragment(
								activity.photosString), "GalleryFolderFragment");
					} else {
						Toast.makeText(activity, CALDENIXConstants.noInternet,
								Toast.LENGTH_SHORT).show();
					}
				}
				// Returning false leaves the click unmarked as handled.
				return false;
			}
		});

		return rootView;
	}
}
