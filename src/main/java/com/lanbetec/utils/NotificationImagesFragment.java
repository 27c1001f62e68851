/*
 * Shows the notification images stored in the local database as a grid of three per table row.
 * onCreateView sets up the header buttons and starts GalleryNotificationImagesAsyn, whose
 * background step does nothing; the database read and all layout work happen in its onPostExecute
 * on the main thread. There the list is stored in the activity's getImages field, rows are
 * inflated from save_notification_images, and each filled slot gets a LoadNotificationImage
 * download. Tapping a slot passes the bitmap currently drawn in it to
 * activity.showNotificationImage. The activity's pDialog, dbAdapter and getImages fields are
 * shared with the rest of the app.
 */
package com.lanbetec.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.caldenix.db.DBAdapter;

import java.io.InputStream;
import java.net.URL;

public class NotificationImagesFragment extends Fragment {

	HomeActivity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.gallery_list_layout,container, false);
		
		activity = (HomeActivity) getActivity();
		
		Button homeBtn = (Button) rootView.findViewById(R.id.home);
		homeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.setHomeFragment();

			}
		});

		Button backBtn = (Button) rootView.findViewById(R.id.back);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.onBackBtnAction();

			}
		});

		Button logoutBtn = (Button) rootView.findViewById(R.id.setting_btn);
		logoutBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.startSettingDialog();

			}
		});

		TextView headerText = (TextView) rootView.findViewById(R.id.header_text);
		headerText.setText("Gallery");
		
		TextView welcomeUserText = (TextView) rootView.findViewById(R.id.welcome_user_text);

		welcomeUserText.setText("Welcome " + activity.user.getUserName(activity));

		ImageView subTagImgLeft = (ImageView) rootView.findViewById(R.id.sub_tag_img1);
		ImageView subTagImgRight = (ImageView) rootView.findViewById(R.id.sub_tag_img2);

		TextView tagdescTxt = (TextView) rootView.findViewById(R.id.tag_txt);

		subTagImgLeft.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));

		tagdescTxt.setText("Gallery");

		// The view returned below is not yet attached when the task is started, so the task finds
		// it later through the fragment manager.
		new GalleryNotificationImagesAsyn().execute();
		return rootView;
	}
	
	public class GalleryNotificationImagesAsyn extends AsyncTask<String, Void, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		// Replaces whatever dialog reference the activity held before; the old dialog itself is
		// not dismissed here.
		activity.pDialog = null;
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			


			// The result is ignored; onPostExecute does the real work.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				 
				// The database is read on the main thread, and Close(true) runs only when both
				// calls before it succeed.
				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.getImages=	activity.dbAdapter.getNotificationImages();

			activity.dbAdapter.Close(true);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}

			// When the user has left the screen meanwhile, only the dialog is closed.
			if (!isAdded()) {
				activity.pDialog.dismiss();
				return;
			}
			// Found by tag, so the fragment must have been added as "NotificationImagesFragment".
			View rootview = activity.fragmentManager.findFragmentByTag("NotificationImagesFragment").getView();

			
			try {

				
				TableLayout tableLayout =(TableLayout) rootview.findViewById(R.id.price_drop_layout);
				// Clearing first keeps a second run from stacking duplicate rows.
				tableLayout.removeAllViews();
				// Each row offers three slots; slot j is child j of the row, and its image view is
				// chosen by the if-chain below.
				TableRow tableRow=(TableRow)activity.layoutInflater.inflate(R.layout.save_notification_images, null);
				
				if (activity.getImages.size()>0) {
					 
					// images are laid out three per table row
					int row=1;
					int j=0;
					for (int i=0;i<activity.getImages.size();i++) {
					
					String imageUrl=	activity.getImages.get(i).getSaveImages().toString();
				
					
					ImageView imageView;
					
					// Trace with 7 images: i=0..2 fill row 1, at i=3 the test 3<3 fails, so row 1
					// is added, row becomes 2, j resets and i-- makes the next pass retry index 3
					// in slot 0; the result is rows of 3, 3 and 1.
					if (i< row*3) {
					
					
					RelativeLayout layout =(RelativeLayout)tableRow.getChildAt(j);
					
					if (j==0) {
						
						 imageView=(ImageView)layout.findViewById(R.id.imageView2);
					
					}else if(j==1){
						
						 imageView=(ImageView)layout.findViewById(R.id.imageView21);
						
					}else{				
						
						 imageView=(ImageView)layout.findViewById(R.id.imageView22);

					}
					j++;
					
					
				new LoadNotificationImage(imageView).execute(imageUrl);
				
				
				// Only filled slots are made visible; the rest of the last row keeps the layout's
				// own visibility.
				layout.setVisibility(View.VISIBLE);
				
				
				layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Relies on the image view being the first child of the slot layout.
						ImageView img =(ImageView) ((RelativeLayout)v).getChildAt(0);
						
						try {
							 Bitmap bitmap = null;
	                         // The drawing cache captures what the view currently shows, which is
	                         // the placeholder until the download has finished.
	                         img.buildDrawingCache(true);
	                         bitmap = img.getDrawingCache(true);
							activity.showNotificationImage(bitmap);	
						} catch (Exception e) {
							e.printStackTrace();
						}
				
						
						
					}
				});
				
				
				}else{
					tableLayout.addView(tableRow);
					
					row++;
					j=0;
					i--;
					tableRow =(TableRow) activity.layoutInflater.inflate(R.layout.save_notification_images, null);
					
				}
					
				}
				// Adds the last row, which may be only partly filled.
				tableLayout.addView(tableRow);
				activity.pDialog.dismiss();
				
				}else{
					
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
				}
				
				
				activity.pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached even after an exception above, so the dialog never stays open.
			activity.pDialog.dismiss();
		}
	}
	
	
	  /**
	   * Downloads one image, scales it and sets it as the background of the ImageView given to the
	   * constructor.
	   */
	  private class LoadNotificationImage extends AsyncTask<String, String, Bitmap> {
        ImageView imageView;
        
        public LoadNotificationImage(ImageView imageView) {
         
        	this.imageView = imageView;
        
        }
        
        protected void onPreExecute() {
            super.onPreExecute();
        }

       
		@Override
        
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
           
            try {
                // Any download or decode failure is caught and returns null, which onPostExecute
                // reports with a toast.
                InputStream inputStream = (InputStream)new URL(args[0]).getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {
 
            if(image != null){
           
            	 // Always scaled to 400 by 200 pixels, whatever the source aspect ratio.
            	 Bitmap  scaled = Bitmap.createScaledBitmap(image,
            			 400, 200, true);
            	 // The activity's resources: the fragment's throw once the user has left the screen.
            	 imageView.setBackground(new BitmapDrawable(activity.getResources(), scaled));
               
            }else{
            	Toast.makeText(activity, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }

    	}

	
	

}
