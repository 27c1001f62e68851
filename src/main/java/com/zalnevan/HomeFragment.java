/*
 * Builds the home dashboard inside HomeActivity. It inflates the tile grid, hides the home and
 * back buttons, and wires each tile to open another fragment through
 * activity.changeFragmentWithTag. Most tiles first check activity.isMemberCreated and otherwise
 * show a toast; the grievance and suggestion tiles also branch on activity.isadmin. Badge views
 * beside some tiles are shown or hidden from counts in the local database, and the price list and
 * price drop lists are also stored on the activity. A GetAllBrandAsyn task refills
 * activity.allBrandArrayList each time the view is created.
 */
package com.zalnevan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllBrand_Data;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.lanbetec.utils.GallaryFragment;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.solvivan.utils.PriceDropFragment;
import com.calsatra.utils.PriceListFragment;
import com.report.utils.ReportFragment;
import com.welbedor.utils.SchemeFragment;
import com.welbedor.utils.SchemeNotificationModel;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	private YouTubePlayer activePlayer;
	/**
	 * Host activity, cast in onCreateView. The click listeners read its membership and admin flags
	 * when clicked, not when the view was built, so a flag changed later is still honoured.
	 */
	HomeActivity activity;
	String TAG = "HomeFragment";
	/**
	 * Reassigned from DBAdapter.getInstance before each query block here and in GetAllBrandAsyn,
	 * and closed with Close(true) once that block's read is done.
	 */
	DBAdapter dbAdapter;
	private YouTubePlayerView youTubeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_layout, container, false);
		// The cast throws ClassCastException if this fragment is attached to any activity other
		// than HomeActivity.
		activity = (HomeActivity) getActivity();
		// Reset each time the home view is built; the price list, price drop and scheme tiles set
		// it back to true just before they open their fragment.
		activity.oneTimePopup = false;
		// The brand task launched next returns at once from doInBackground, so the brand list is
		// filled in onPostExecute on the UI thread, after this method has returned.
		dbAdapter = activity.dbAdapter;
		
		//get All brand data
		new GetAllBrandAsyn().execute() ;
		
		try{
			dbAdapter = DBAdapter.getInstance(activity);
			// Only logs the stored scheme notifications; the scheme badge itself is set further
			// down by checkNotification with "scheme".
			ArrayList<SchemeNotificationModel> schemeNotificationModelList = dbAdapter.getSchemeNotificationData();
			ShowLogClass.showLog(TAG, "schemeNotificationModelList--<>"+schemeNotificationModelList.size());
			for (SchemeNotificationModel schemeNotificationModel : schemeNotificationModelList) {
				ShowLogClass.showLog(TAG, "date->"+schemeNotificationModel.getDate());
				ShowLogClass.showLog(TAG, "brand->"+schemeNotificationModel.getBrand_Type());
			}
			// Closes the adapter after the read; each later block obtains it again through
			// getInstance.
			dbAdapter.Close(true);
		}catch(Exception e){e.printStackTrace();}
		
		//hide home and back button
		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setVisibility(View.GONE);
		Button backButton = (Button) rootView.findViewById(R.id.back);
		backButton.setVisibility(View.GONE);



		// settings button
		Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				activity.startSettingDialog();
			}
		});
		ImageView btn_facebook_feeds = (ImageView)rootView.findViewById(R.id.facebook_feeds);
		btn_facebook_feeds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Connectivity is read at click time, so a network lost after the view was
					// built is still caught. A member without a connection gets the connectivity
					// toast; a non-member gets the membership toast whatever the network state.
					ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
					NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
					if(activity.isMemberCreated) {
				        if (netInfo != null && netInfo.isConnectedOrConnecting()){
				        FacebookFeedFragment facebookfeedFragment = new FacebookFeedFragment();
						activity.changeFragmentWithTag(facebookfeedFragment, "FacebookFeedFragment");
				        }
				        else {
				        	Toast.makeText(getActivity(),"Check your internet connectivity ...",Toast.LENGTH_LONG).show();
				        }
					}
					else {
						Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		TextView headerTextView = (TextView)rootView.findViewById(R.id.header_text);
		headerTextView.setText("CALDENIX");
		
		TextView welcomeTextView = (TextView)rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		
		// open about us
		ImageView aboutusImageView = (ImageView) rootView
				.findViewById(R.id.about_us_img);
		
		// Both notify strings are cached on the activity. The about-us badge shows when either one
		// is non-empty: "" and "x" gives VISIBLE, while "" and "" gives GONE.
		activity.uploadDataAssociation=activity.user.getAssociatioNotify(activity);
		activity.uploadDataExecutive=activity.user.getExecutiveNotify(activity);
		
		if(activity.uploadDataAssociation.length()>0 || activity.uploadDataExecutive.length()>0)
		{
			TextView textView=(TextView)rootView.findViewById(R.id.about_us_notify);
			textView.setVisibility(View.VISIBLE);
		}
		else
		{
			TextView textView=(TextView)rootView.findViewById(R.id.about_us_notify);
			textView.setVisibility(View.GONE);
		}
		
		aboutusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					// The badge is found from the clicked view's root and hidden before the
					// about-us fragment opens. It stays hidden until the next onCreateView
					// recomputes it from the notify strings.
					TextView textView=(TextView)v.getRootView().findViewById(R.id.about_us_notify);
					textView.setVisibility(View.GONE);
					AboutUsFragment aboutUsFragment = new AboutUsFragment();
					activity.changeFragmentWithTag(aboutUsFragment,"AboutUsFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open price list
		ImageView priceListImageView = (ImageView) rootView
				.findViewById(R.id.price_list_img);
		
		TextView pricelist_star_icon = (TextView)rootView.findViewById(R.id.price_list_notification);
		
		try {
			dbAdapter = DBAdapter.getInstance(activity);
		 	// The result is stored on the activity and also drives the badge: an empty list hides
		 	// the star, and one or more entries show it. If the query throws, the star keeps the
		 	// visibility set in the layout.
		 	activity.getNotificationPriceListData = dbAdapter.getNotificationData();
		 	if(activity.getNotificationPriceListData.size()>0) {
				pricelist_star_icon.setVisibility(View.VISIBLE);
			}
			else {
				pricelist_star_icon.setVisibility(View.GONE);
			}
			dbAdapter.Close(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		priceListImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					activity.oneTimePopup = true;
					PriceListFragment priceListFragment = new PriceListFragment();
					activity.changeFragmentWithTag(priceListFragment,"PriceListFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open price drop
		ImageView priceDropImageView = (ImageView) rootView
				.findViewById(R.id.price_drop_img);
		
		TextView pricedrop_star_icon = (TextView)rootView.findViewById(R.id.price_drop_notification);
		// The option string picks which table checkNotification counts, so it must match one of
		// that method's two literals exactly.
		checkNotification(pricedrop_star_icon,"priceDrop");
      
		priceDropImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					activity.oneTimePopup = true;
					PriceDropFragment priceDropFragment = new PriceDropFragment(activity,"0");
					activity.changeFragmentWithTag(priceDropFragment,"PriceDropFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open gallery
		ImageView gallaryImageView = (ImageView) rootView
				.findViewById(R.id.gallary_img);
		gallaryImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					GallaryFragment gallaryFragment = new GallaryFragment();
					activity.changeFragmentWithTag(gallaryFragment,"GallaryFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open membership
		ImageView memberImageView = (ImageView) rootView
				.findViewById(R.id.membership);
		memberImageView.setBackground(getResources().getDrawable(R.drawable.member_profile));
		memberImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// This is the only tile with no membership check, so non-members can reach it:
				// they get the new-membership form, members their profile.
				if (!activity.isMemberCreated) {
					activity.changeFragmentWithTag(new NewMembershipFragment(), "NewMembershipFragment");
					return;
				}
				MembershipFragment membershipFragment = new MembershipFragment();
				activity.changeFragmentWithTag(membershipFragment,"MembershipFragment");
			}
		});
		
		// open schemes
		ImageView schemeImageView = (ImageView) rootView.findViewById(R.id.scheme_img);
		
		TextView schemeNotificationIcon=(TextView)rootView.findViewById(R.id.scheme_notification);
		
		checkNotification(schemeNotificationIcon,"scheme");
		
		schemeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					activity.oneTimePopup = true;
					SchemeFragment schemeFragment = new SchemeFragment();
					activity.changeFragmentWithTag(schemeFragment, "SchemeFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open grievances
		ImageView gravienceImageView = (ImageView) rootView
				.findViewById(R.id.gravience_img);
		gravienceImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					// A member who is not an admin gets the grievance form, and an admin gets the
					// admin list. GravienceFragment is an inner class of HomeActivity, so it is
					// built through the activity instance.
					if(activity.isadmin!=true) {
						HomeActivity.GravienceFragment gravienceFragment = activity.new GravienceFragment();
						activity.changeFragmentWithTag(gravienceFragment,"GravienceFragment");
					}
					else {
						AdminGravienceFragment adminGravienceFragment = new AdminGravienceFragment();
						activity.changeFragmentWithTag(adminGravienceFragment,"AdminGravienceFragment");
					}
				}
				else {
					// This toast text is written inline instead of using
					// CALDENIXConstants.memberFirstToast.
					Toast.makeText(activity, "You are not a member of CALDENIX yet. Please become a member first, after that enjoy the CALDENIX world", Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open news and communication
		ImageView newscoomunicationImageView = (ImageView) rootView
				.findViewById(R.id.news_communication);
		newscoomunicationImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					NewsCommunicationFragment newsCommunicationFragment = new NewsCommunicationFragment();
					activity.changeFragmentWithTag(newsCommunicationFragment,"NewsCommunicationFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});

		// open services
		ImageView newproductImageView = (ImageView) rootView
				.findViewById(R.id.new_products_img);
		newproductImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					ServicesFragment serviceFragment = new ServicesFragment();
					activity.changeFragmentWithTag(serviceFragment,"ServicesFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});
		
		// open reports (admin only)
		ImageView dealsImageView = (ImageView) rootView
				.findViewById(R.id.deal_img);
		
		// INVISIBLE, unlike GONE, keeps the tile's space in the layout. An INVISIBLE view receives
		// no touch events, so only admins can reach the click handler below, which itself checks
		// only membership.
		if(activity.isadmin==true) {
			dealsImageView.setVisibility(View.VISIBLE);
		}
		else {
			dealsImageView.setVisibility(View.INVISIBLE);
		}
		dealsImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					activity.changeFragmentWithTag(new ReportFragment(),"ReportFragment");
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});
		
		// open suggestions and complaints
		ImageView suggestionCompImageView = (ImageView) rootView
				.findViewById(R.id.suggestion_img);
		suggestionCompImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.isMemberCreated) {
					// As with grievances, a non-admin member gets the complaint form and an admin
					// gets the admin complaints list.
					if(activity.isadmin!=true) {
						ComplaintFragment complaintFragment = new ComplaintFragment();
						activity.changeFragmentWithTag(complaintFragment,"ComplaintFragment");
					}
					else {
						AdminComplaintsFragment adminComplaintsFragment = new AdminComplaintsFragment();
						activity.changeFragmentWithTag(adminComplaintsFragment,"AdminComplaintsFragment");

					}
				}
				else {
					Toast.makeText(activity, CALDENIXConstants.memberFirstToast, Toast.LENGTH_LONG).show();	
				}
			}
		});
		// Check if Internet present
		ConnectionDetector.isInternetConnected(activity);
		
		return rootView;
	}

	/**
	 * Counts stored notifications for whichOption and shows starIcon when the count is above zero.
	 * "priceDrop" also stores its list in activity.getNotificationPriceDropData, while "scheme"
	 * only counts. Any other string leaves counter at 0, so the icon is hidden. On an exception
	 * the icon keeps whatever visibility it already had.
	 */
	private void checkNotification(View starIcon,String whichOption) {
		try {
			activity.dbAdapter = DBAdapter.getInstance(activity);
			int counter=0;
			if(whichOption.equals("priceDrop")){
				// The query goes through this fragment's dbAdapter field; the instance fetched on
				// the line above is assigned to activity.dbAdapter.
				ArrayList<AllNotification_dataFields> priceDropDataList = dbAdapter.getPricedrop_NotificationData();
				for (AllNotification_dataFields allNotification_dataFields : priceDropDataList) {
					ShowLogClass.showLog(TAG, "price drop---.-------------------");
					ShowLogClass.showLog(TAG, "date-->"+allNotification_dataFields.getDate());
				}
				counter = priceDropDataList.size();
				activity.getNotificationPriceDropData = priceDropDataList;
			}
			else if(whichOption.equals("scheme")){
				ArrayList<SchemeNotificationModel> schemeNotificationList = dbAdapter.getSchemeNotificationData();
				counter = schemeNotificationList.size();
			}

			if(counter>0) {
				starIcon.setVisibility(View.VISIBLE);
			}
			else {
				starIcon.setVisibility(View.GONE);
			}
			dbAdapter.Close(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Get All brand of price list ********************************
		public class GetAllBrandAsyn extends AsyncTask<String, Void, String> {
			/**
			 * Refills activity.allBrandArrayList with brand names. doInBackground does no work, so
			 * the database read in onPostExecute runs on the UI thread.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				// Cleared first so that each rebuild of the home view replaces the list instead of
				// adding to it: with 3 stored brands, two runs without the clear would leave 6
				// names.
				activity.allBrandArrayList.clear();
				try {
					dbAdapter = DBAdapter.getInstance(activity);
					dbAdapter.getData_AllBrand();

					// getData_AllBrand runs before AllBrand_Data is read. The loop copies brand
					// names by index from 0 to count minus 1, and a count of 0 leaves the list
					// empty.
					if (AllBrand_Data.getInstance().getCount() > 0) {
						for (int i = 0; i < AllBrand_Data.getInstance().getCount(); i++) {
							AllBrand_DataFields allBrand_DataFields = AllBrand_Data.getInstance().getData(i);
							activity.allBrandArrayList.add(allBrand_DataFields.getBrand_Name());
						}
					}
					dbAdapter.Close(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
}
