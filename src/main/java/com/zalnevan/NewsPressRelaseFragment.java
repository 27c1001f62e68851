/*
 * Shows one news and communication category as a grid of images, three per table row, loaded from
 * a web service. The category label comes from the fragment arguments. onCreateView maps the label
 * to a numeric flag and starts NewCommunicationAsyn, which fetches JSON in the background, then
 * builds the rows and starts an image load for each cell. Tapping a cell opens ViewPagerActivity
 * at that item's index, with a folder path built from the category. The progress dialog lives on
 * the hosting HomeActivity, so a new load replaces any dialog already showing.
 */
package com.zalnevan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zenrilix.LoadBrandImage;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPressRelaseFragment extends Fragment 
{
	/**
	 * Set by the constructor and read back from the arguments in onCreateView, so it survives
	 * re-creation through the no-argument constructor.
	 */
	String tagText=null;
	
	public NewsPressRelaseFragment() {}

	public NewsPressRelaseFragment(String tagText2) {
		// The tag text selects both the displayed label and which flag is requested, so it must
		// not be null or onCreateView throws; the arguments keep it when the fragment is re-created.
		this.tagText=tagText2;
		Bundle bundle = new Bundle();
		bundle.putString("tagText", tagText2);
		setArguments(bundle);
	}

	HomeActivity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.press_release_content_layout, container, false);
		// Arguments are set only by the one-argument constructor, so that constructor must be used
		// when the fragment is first created.
		tagText = getArguments().getString("tagText");
		
		activity=(HomeActivity)getActivity();
		
		Button homeButton = (Button)rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.setHomeFragment();
			}
		});
		
		
		Button backButton = (Button)rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.onBackBtnAction();
			}
		});
		Button logoutButton = (Button)rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				activity.startSettingDialog();
			}
		});
		
		TextView headerText = (TextView)rootView.findViewById(R.id.header_text);
		headerText.setText("News & Commu.");
		
		TextView welcomeTextView = (TextView)rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		
		ImageView tagImageView = (ImageView)rootView.findViewById(R.id.sub_tag_img1);
		View subTagView = rootView.findViewById(R.id.sub_tag_img2);
		TextView  tagdescTextView= (TextView)rootView.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(R.drawable.news_communication_sm));
		tagdescTextView.setText(tagText);
		
		// Each of the three matched labels sends a fixed flag of 0, 1 or 2, and matching ignores
		// case. The gazette label, an empty label and any other text start no request, so no
		// dialog appears and the table keeps its layout contents.
		if(tagText.equalsIgnoreCase("CALDENIX Press Releases"))
		{
			new NewCommunicationAsyn("CALDENIX Press Releases").execute(0);
		}
		else if(tagText.equalsIgnoreCase("City Associations Press releases"))
		{
			new NewCommunicationAsyn("City Associations Press releases").execute(1);
		}
		else if(tagText.equalsIgnoreCase("Market News"))
		{
			new NewCommunicationAsyn("Market News").execute(2);
		}
		else if(tagText.equalsIgnoreCase("Government Gazette and Notifications"))
		{
			
		}
		else if(tagText.equalsIgnoreCase(""))
		{
			
		}
		
		return rootView;
	}
	/**
	 * Fetches one category's items and lays them out. clickString is the category label, reused in
	 * the folder path that each cell passes to ViewPagerActivity.
	 */
	public class NewCommunicationAsyn extends AsyncTask<Integer,Void,String>
	{
		/**
		 * Set to the full array length, including items without Images, and passed to the pager as
		 * its page count.
		 */
		int pagerCount=0;
		String clickString;
		public NewCommunicationAsyn(String clickString)
		{
			this.clickString=clickString;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog is a field on the activity, so a dialog left by an earlier load is closed
			// before this one replaces it.
			if(activity.pDialog!=null && activity.pDialog.isShowing())
			{
				activity.pDialog.dismiss();
			}
			
			activity.pDialog=null;
			activity.pDialog=new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}
		@Override
		protected String doInBackground(Integer... params) 
		{
			WebServiceCaller serviceCaller=new WebServiceCaller();
			return serviceCaller.getNewsAndCommunicationDetailsByFlag(params[0]);
		}
		@Override
		protected void onPostExecute(String result) 
		{
			try {
				// Looked up by the tag "NewsPressRelaseFragment"; a missing fragment or view (the
				// screen was left) ends in the catch, and the dialog is still dismissed.
				View view = activity.fragmentManager.findFragmentByTag("NewsPressRelaseFragment").getView();
				
				TableRow rowView=null;
				TableLayout linearLayout = (TableLayout)view.findViewById(R.id.press_release_layout);
				linearLayout.removeAllViews();
				
				// The first row is inflated before the reply is parsed. Each row layout must have
				// three RelativeLayout children, reached by the column index j.
				rowView = (TableRow)activity.layoutInflater.inflate(R.layout.gallary_images_layout, null);
				// row counts rows from 1, so indices below row*3 belong to the current row; j is
				// the next free column, from 0 to 2.
				int row = 1;
				int j = 0;
				ImageView imageView;
				TextView urlTextView;
				JSONObject jsonObject=new JSONObject(result);
				if(jsonObject.has("News"))
				{
					JSONArray jsonArray=jsonObject.getJSONArray("News");
					
					AllGalleryBitmap_Data.resetInstance();
					pagerCount=jsonArray.length();
					for(int i=0;i<jsonArray.length();i++)
					{
						final JSONObject jsonObject3 =jsonArray.getJSONObject(i);
						// Items without Images are skipped but still use up an index, so a row can
						// end with fewer than three cells. For example, if item 1 has no Images,
						// items 0 and 2 fill columns 0 and 1, and item 3 starts row 2.
						if(jsonObject3.has("Images"))
						{
							// Trace with five items: i=0, 1 and 2 fill row 1. At i=3 the test 3<3
							// fails, so row 1 is added, row becomes 2, and i steps back so item 3
							// lands in column 0 of row 2. Items 3 and 4 fill that row and the loop
							// ends.
							if(i<row*3)
							{
								final RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
								
								
								// The tag keeps the JSON index, not the grid position, and it is
								// what the pager receives as its start position.
								relativeLayout.setTag(i);
								
								// Column j picks which of the row's three differently named image
								// and text views to use.
								if(j==0)
								{
									imageView = (ImageView)relativeLayout.findViewById(R.id.imageView2);
								}
								else if(j==1)
								{
									imageView = (ImageView)relativeLayout.findViewById(R.id.imageView21);
								}
								else
								{
									imageView = (ImageView)relativeLayout.findViewById(R.id.imageView22);
								}
									
								if(j==0)
								{
									urlTextView = (TextView)relativeLayout.findViewById(R.id.city_name);
								}
								else if(j==1)
								{
									urlTextView = (TextView)relativeLayout.findViewById(R.id.city_name1);
								}
								else 
								{
									urlTextView = (TextView)relativeLayout.findViewById(R.id.city_name2);
								}
								j++;
								final String url = jsonObject3.getString("Images");
								// The URL is written into the cell's text view, and LoadBrandImage
								// loads the image from the same URL.
								urlTextView.setText(url);
								new LoadBrandImage(imageView, activity).execute(url);
								Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
								
								// Only filled cells are made visible here, so unused columns of
								// the last row keep whatever visibility the row layout gives them.
								relativeLayout.setVisibility(View.VISIBLE);
								relativeLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
										Intent intent = new Intent(activity,ViewPagerActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// The extra key is spelled "possition", and the receiver
										// must read the same key. The value is the tag as a
										// string, e.g. "4".
										intent.putExtra("possition", relativeLayout.getTag().toString());
										// The folder path is the news folder constant plus the
										// category label and a slash, so each category gets its
										// own folder.
										intent.putExtra(CALDENIXConstants.folderPath, CALDENIXConstants.newsFolder+clickString+"/");
										intent.putExtra(CALDENIXConstants.folderName, "News");
										intent.putExtra(CALDENIXConstants.pagerCount, pagerCount);
										intent.putExtra(CALDENIXConstants.isFromGallery, false);
										startActivity(intent);
										
									}
								});
							}
							else
							{
								// Row holds three images: add it, start a new one and redo this item
								linearLayout.addView(rowView);
								row++;
								j = 0;
								i--;
								rowView = (TableRow)activity.layoutInflater.inflate(R.layout.gallary_images_layout, null);
							}
						}
					}
					// Adds the last row, which the loop itself never adds because no later index
					// reaches the else branch; it may be partly filled.
					linearLayout.addView(rowView);
					activity.pDialog.dismiss();
				}
				else
				{
					// For a reply without News the table was already cleared, so it stays empty.
					Toast.makeText(activity,"Data is not available for this selection",Toast.LENGTH_SHORT).show();
				}
				activity.pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try whether parsing succeeded or threw, so the blocking dialog always
			// closes.
			activity.pDialog.dismiss();
		}
	}
}
