package com.lanbetec.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.ViewPagerActivity;
import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.webservice.WebServiceCaller;
import com.zenrilix.GalleryFolderAsyn;
import com.zenrilix.LoadBrandImage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GalleryEventsFragment class act as  Activities, Meetings & Event fragment
 */
public class GalleryEventsFragment extends Fragment {
	/**
	 * Shows the images of one gallery category in a three-column table. The category is selected
	 * by flagType.
	 */
	HomeActivity activity;
	
	String tagText = null;
	String headerText = null;
	String flagType = null;
	/**
	 * gallaryFlag is sent as the second request argument and is reused by the back button. It
	 * stays "0" unless flagType is "3", "4", "5" or "8".
	 */
	String gallaryFlag = "0";
	String photosOption;
	/**
	 * The three arguments are stored for onCreateView and the background request, and kept in the
	 * arguments so a re-created fragment has them too. flagType must not be null, because it is
	 * compared with equalsIgnoreCase.
	 */
	public GalleryEventsFragment(String flagType, String headerText, String photosOption)
	{
		this.flagType = flagType;
		this.headerText = headerText;
		this.photosOption = photosOption;
		Bundle args = new Bundle();
		args.putStringArray("gallery", new String[] { flagType, headerText, photosOption });
		setArguments(args);
	}

	public GalleryEventsFragment() {}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		/** Inflating the current fragment view */	
		View rootView = inflater.inflate(R.layout.galary_content_layout, container,
				false);
		
		
		activity = (HomeActivity) getActivity();
		String[] args = getArguments().getStringArray("gallery");
		flagType = args[0];
		headerText = args[1];
		photosOption = args[2];
		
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
				 // After going back, the folder list is requested again with the same gallaryFlag
				 // and an empty tag text.
				 new GalleryFolderAsyn(activity, gallaryFlag, "").execute("0", gallaryFlag);
				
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
		
		TextView welcomeText = (TextView) rootView.findViewById(R.id.welcome_user_text);
		welcomeText.setText("Welcome " + activity.user.getUserName(activity));
		
		ImageView tagImage1 = (ImageView) rootView.findViewById(R.id.sub_tag_img1);		
		ImageView tagImage2 = (ImageView) rootView.findViewById(R.id.sub_tag_img2);	
		TextView tagTxt = (TextView) rootView.findViewById(R.id.tag_txt);
		
		tagImage1.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
		// This local galleryFlag is distinct from the field gallaryFlag. It is the first request
		// argument and stays "" for any unmatched flagType.
		String galleryFlag = "";
		if(flagType.equalsIgnoreCase("3"))
		{
			tagImage2.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			tagText = "Events";
			gallaryFlag = "3";
			galleryFlag = "0";
		}
		else if(flagType.equalsIgnoreCase("4"))
		{
			tagImage2.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			tagText = "Meeting";
			gallaryFlag = "4";
			galleryFlag = "0";
		}
		else if(flagType.equalsIgnoreCase("5"))
		{
			tagImage2.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			tagText = "Activities";
			gallaryFlag = "5";
			galleryFlag = "0";
		}
		else if(flagType.equalsIgnoreCase("8"))
		{
			tagImage2.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			tagText = "India Tour";
			gallaryFlag = "8";
			galleryFlag = "0";
		}
		
		tagTxt.setText(headerText);
		
		/**  getting images according to headertext*/
		new GalleryEventsAsyn().execute(galleryFlag, gallaryFlag, headerText, photosOption);
		 
		return rootView;
	 	
	 }
	
	
	
	   /**GalleryEventsAsyn class act as an asynchronous task to get selected folder images
	    *  value from server */
		public class GalleryEventsAsyn extends AsyncTask<String, Void, String> {
			
			/** folder name used to build the images path of the selected folder */
			
		String photosOption;
		/**
		 * Holds the total number of items in the list. It is passed to the pager so it knows how
		 * many pages exist.
		 */
		int pagerCount =0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored on the activity and cannot be cancelled. Every path through
			// onPostExecute dismisses it, including the exception path.
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			
			WebServiceCaller caller = new WebServiceCaller();
			// The arguments are, in order: galleryFlag, gallaryFlag, headerText and photosOption.
			// The fourth is kept to build the folder path on click.
			String response = (caller.getGalleryByFlagAndTypeAndHeader(arg0[0], arg0[1], arg0[2]));
			photosOption = arg0[3];

			return response;
		}

		/**
		 * Fills the table from the JSON response. Only the first element of the "Gallery" array is
		 * read. When the user has left the screen meanwhile, only the dialog is closed.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (!isAdded()) {
				activity.pDialog.dismiss();
				return;
			}
			/**Getting default inflating of view of GalleryEventsFragment*/
			View rootview = activity.fragmentManager.findFragmentByTag(
					"GalleryEventsFragment").getView();
			
			/** Figuring out to which view it goes to for header */
			final TextView txtheader = (TextView) rootview.findViewById(R.id.tag_txt);
			

			try {
				/** making table layout using custom "gallary_images_layout" rows,
				 * it help us to divide images into three columns */
				TableLayout tableLayout = (TableLayout) rootview.findViewById(R.id.gallary_layout);
				/** remove all view for avoiding duplicacy */
				tableLayout.removeAllViews();
				/** make a row for our columns  in tablelayout*/
				TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.gallary_images_layout,null);

				// row counts the current table row, starting at 1. Item indices below row*3 belong
				// to the current row; for example, row 2 holds indices 3 to 5.
				int row = 1;
				/** column index within the current row */
				int j =0;

				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("Gallery"))
				{
					JSONArray jArray = jsonObject.getJSONArray("Gallery");
					
						JSONObject urlobject = jArray.getJSONObject(0);
						/** get list of image urls*/
						if (urlobject.has("Gallery Video/Image List")) {
							
							JSONArray jsonArr = urlobject.getJSONArray("Gallery Video/Image List");
							
							// position is the sequential index written into each cell. The click
							// handler reads it back to open the pager at that image.
							int position = 0;
							
							AllGalleryBitmap_Data.resetInstance();		
							pagerCount = jsonArr.length();
							
							for (int index1=0; index1<jsonArr.length(); index1++)
					         {
							
								JSONObject jsonObj = jsonArr.getJSONObject(index1);
								
								/** getting url from json */
								 
								if (jsonObj.has("Gallery Video/Image")) {
									// When the current row is full, it is added to the table, a
									// fresh row is inflated, and index1 is decremented. The
									// decrement makes the loop revisit the same item, which then
									// lands in column 0 of the new row.
									if(index1<row*3)
									{
										// j selects the column, from 0 to 2. Each column has its
										// own view ids for the image, position and name.
										final RelativeLayout relLay = (RelativeLayout) rowView.getChildAt(j);
										
										/** separate out images*/
										ImageView rlView;
										TextView rlpossition;
										if(j==0)
										{
											rlView = (ImageView) relLay.findViewById(R.id.imageView2);
											rlpossition = (TextView) relLay.findViewById(R.id.possition1);
										}
										else if(j==1)
										{
											rlView = (ImageView) relLay.findViewById(R.id.imageView21);
											rlpossition = (TextView) relLay.findViewById(R.id.possition2);
										}
										else
										{
											rlView = (ImageView) relLay.findViewById(R.id.imageView22);
											rlpossition = (TextView) relLay.findViewById(R.id.possition3);
										}
										
										/** separate out url text view*/
										TextView rlCityName;
										if(j==0)
										{
											rlCityName = (TextView) relLay.findViewById(R.id.city_name);
										}
										else if(j==1)
										{
											rlCityName = (TextView) relLay.findViewById(R.id.city_name1);
										}
										else
										{
											rlCityName = (TextView) relLay.findViewById(R.id.city_name2);
										}
										
										
										/** setting position */
										rlpossition.setText(String.valueOf(position));
										position++;
										j++;
										final String urlstring = jsonObj.getString("Gallery Video/Image");
										
										rlCityName.setText(urlstring);
										
										/** clear all bitmap from bitmap arraylist for avoiding duplicacy*/
										
										AllGalleryBitmap_Data.getInstance().clearArrayList();

									      /** assingning to asyntask for loading image*/
									  
										new LoadBrandImage(rlView, activity).execute(urlstring);
										
										Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");

										 relLay.setVisibility(View.VISIBLE);
										 
										 /** OnClickListener intent to viewpager which open selected image
										    * and start associating other images according to firstImage
										    * */
										 relLay.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													RelativeLayout relLay = (RelativeLayout) v;
													// Child 1 of the cell is expected to be the position
													// TextView. The clicked position is passed as a
													// string.
													TextView textViewpossition = (TextView) relLay.getChildAt(1);
													
													 Intent intent = new Intent(activity, ViewPagerActivity.class);
													 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													 intent.putExtra("possition", textViewpossition.getText().toString());
													 intent.putExtra(CALDENIXConstants.folderName, txtheader.getText().toString());
													 intent.putExtra(CALDENIXConstants.folderPath, CALDENIXConstants.photoFolder+photosOption+"/");
													 intent.putExtra(CALDENIXConstants.pagerCount, pagerCount);
													 intent.putExtra(CALDENIXConstants.isFromGallery, true);
													 startActivity(intent);
													
												}
											});
									
									}
									else
									{
										tableLayout.addView(rowView);
				             			row++;
				             			j=0;
				             			index1--;
				             			rowView = (TableRow) activity.layoutInflater.inflate(R.layout.gallary_images_layout,null);
									}
									
								}

							}
						          // Adds the last row, which may be partly filled, after the loop
						          // ends.
						          tableLayout.addView(rowView);
						       
						}

					
					 activity.pDialog.dismiss();
					
				}
				else
				{
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
				}
				
				 activity.pDialog.dismiss();
					
			}
			
			
			/** if any exception occurs*/
			catch (Exception e) {  e.printStackTrace();
				Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();

			}
			
			/** dismiss pDialog*/
			activity.pDialog.dismiss();
			

	}
	

  }

}
