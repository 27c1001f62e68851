/*
 * Shows a two-level list of news and communication topics and opens the matching screen when a
 * topic is tapped. setNewsCommunication builds the fixed groups and items, NewsExpandListAdapter
 * displays them, and the child-click handler sends control on by the item's text. Screens that
 * load remote content open only when ConnectionDetector reports an internet connection; otherwise
 * a toast is shown. The tapped text is also copied into the activity's news and communication
 * fields.
 */
package com.zalnevan;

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
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.Util;

import java.util.ArrayList;

public class NewsCommunicationFragment extends Fragment {

	HomeActivity activity;
	private ExpandableListView expandList;

	private ArrayList<NewsGroupItem> ExpListItems;
	private NewsExpandListAdapter ExpAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.news_communication_layout,
				container, false);

		activity = (HomeActivity) getActivity();

		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Home goes through the activity's setHomeFragment, which decides how the home
				// screen is shown.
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

		TextView headerTextView = (TextView) rootView
				.findViewById(R.id.header_text);
		headerTextView.setText("News & Commu.");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "
				+ activity.user.getUserName(activity));

		ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(
				R.drawable.news_communication_sm));
		tagdescTextView.setText("News & Communication");

		expandList = (ExpandableListView) rootView
				.findViewById(R.id.exp_list);
		ExpListItems = setNewsCommunication();
		ExpAdapter = new NewsExpandListAdapter(activity, ExpListItems);
		expandList.setAdapter(ExpAdapter);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		// Places the expand indicator between 35 and 5 dips from the right edge; the relative form
		// is used from Jelly Bean MR2 onward.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			expandList.setIndicatorBounds(width
					- Util.GetPixelFromDips(activity, 35), width
					- Util.GetPixelFromDips(activity, 5));
		} else {
			expandList.setIndicatorBoundsRelative(width
					- Util.GetPixelFromDips(activity, 35), width
					- Util.GetPixelFromDips(activity, 5));
		}

		expandList.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {
				// Assumes each child row is a LinearLayout whose first child is a LinearLayout
				// whose first child is the TextView holding the item name; another row layout
				// would make these casts fail.
				LinearLayout ll = (LinearLayout) arg1;
				activity.news = ((TextView) ((LinearLayout) ll.getChildAt(0))
						.getChildAt(0)).getText().toString();
				// Both fields receive the same text, so the branches below differ only in which
				// string test they use.
				activity.communication = ((TextView) ((LinearLayout) ll
						.getChildAt(0)).getChildAt(0)).getText().toString();
				
				// The first test matches both "Press releases" items and "Market News", and each
				// opens the press screen given the tapped text as its title.
				if (activity.news.contains("Press")
						|| activity.news.contains("News")) {
					if (ConnectionDetector.isInternetConnected(activity)) {
						NewsPressRelaseFragment newsPressRelaseFragment = new NewsPressRelaseFragment(
								activity.news);
						activity.changeFragmentWithTag(newsPressRelaseFragment,
								"NewsPressRelaseFragment");
					} else {
						Toast.makeText(activity,
								CALDENIXConstants.noInternet,
								Toast.LENGTH_SHORT).show();
					}
				}else if (activity.communication
						.equalsIgnoreCase("Letter to brands")) {
					if (ConnectionDetector.isInternetConnected(activity)) {
						activity.changeFragmentWithTag(
								new NewsLetterToBrandFragment(),
								"NewsLetterToBrandFragment");
					} else {
						Toast.makeText(activity,
								CALDENIXConstants.noInternet,
								Toast.LENGTH_SHORT).show();
					}

				} else if (activity.communication
						.equalsIgnoreCase("Government Gazette and Notifications")) {
					// These two topics open no screen and need no connection; they only show a
					// notice dialog.
					activity.showDialogInfo3("UNDER DEVELOPMENT");

				} else if (activity.communication
						.equalsIgnoreCase("Policies")) {
					activity.showDialogInfo3("UNDER DEVELOPMENT");

				}else {
					// The only item left to reach this branch is "VAT - State %", so it opens the
					// VAT screen.
					if (ConnectionDetector
							.isInternetConnected(activity)) {
						activity.changeFragmentWithTag(new VatFragment(),
								"VatFragment");
					} else {
						Toast.makeText(activity,
								CALDENIXConstants.noInternet,
								Toast.LENGTH_SHORT).show();
					}
				}

				// Returning false reports the click as not consumed.
				return false;
			}
		});

		return rootView;
	}

	/**
	 * Builds the list shown by the adapter: two groups, each with an icon from the matching
	 * position in Images and a slice of news_item_names as its children.
	 */
	public ArrayList<NewsGroupItem> setNewsCommunication() {
		
		String group_names[] = { "News", "Communication", };
		String news_item_names[] = { "CALDENIX Press releases",
				"City Associations Press releases", "Market News",
				"Letter to brands","Government Gazette and Notifications", "Policies", "VAT - State %" };
		int Images[] = { R.drawable.news_communication_sm, R.drawable.communicatn_sm_icon };
		
		int i = 0, j = 0;
		NewsGroupItem gru = null;

		ArrayList<NewsGroupItem> list = new ArrayList<NewsGroupItem>();
		
		for (String group_name : group_names) {

			gru = new NewsGroupItem();
			gru.setName(group_name);
			gru.setImage(Images[i++]);
			int a=0;
			// The split depends on j, not on the group name: the first group takes indices 0 to 2
			// (a is 3) and the second takes 3 to 6 (a is 7), giving three news items and four
			// communication items.
			if(j==0){
				a=3;
			}else{
				a=7;
			}
			ArrayList<NewsChildItem> ch_list = new ArrayList<NewsChildItem>();
			// j is not reset between groups, so the second pass picks up at index 3, where the
			// first stopped.
			for (; j < a; j++) {
				NewsChildItem ch = new NewsChildItem();
				ch.setName(news_item_names[j]);
				ch_list.add(ch);
			}
			gru.setItems(ch_list);
			list.add(gru);
		}

		return list;
	}


}
