/*
 * Builds a gallery screen for one category: onCreateView maps the tag text from the fragment
 * arguments to an icon and a flag string, then starts GalleryListAsyn with "1" and that flag, or
 * shows an info dialog when the flag is "7". GalleryListAsyn fetches JSON through WebServiceCaller
 * on a background thread and, back on the main thread, inflates one row per video entry into the
 * gallery_video_layout of the fragment found under the tag "GalleryVideoFragment". Thumbnails are
 * decoded from Base64 in the response for flag "6" and downloaded by LoadYoutubeImage otherwise.
 * Tapping a row reads its URL back from a hidden text view and opens it. The field gallaryFlag is
 * set once in onCreateView and read later by both the task and the click handlers.
 */
package com.lanbetec.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.VedioPreviewActivity;
import com.caldenix.util.AUtils;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryVideoFragment extends Fragment {

	String tagText = null;
	HomeActivity activity;
    String gallaryFlag ="0";
    
    
    String TAG= "GalleryVideoFragment";
	/**
	 * Puts the tag into the arguments as well as the field, because onCreateView reads it only
	 * from the arguments, so a fragment recreated through the no-argument constructor still finds
	 * it.
	 */
	public GalleryVideoFragment(String tagText) {
		this.tagText = tagText;
		Bundle args = new Bundle();
		args.putString("tagText", tagText);
		setArguments(args);
	}

	/**
	 * Used when the system recreates the fragment; built this way without setArguments,
	 * getArguments() returns null and onCreateView fails when it reads the tag.
	 */
	public GalleryVideoFragment() {}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.gallery_video_content_layout,	container, false);	
		activity = (HomeActivity) getActivity();
		tagText = getArguments().getString("tagText");
		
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
		
		
		TextView headerText =(TextView) rootView.findViewById(R.id.header_text);
		headerText.setText("Gallery");
		
		TextView welcomeUserText =(TextView) rootView.findViewById(R.id.welcome_user_text);
		
		welcomeUserText.setText("Welcome "+ activity.user.getUserName(activity));
		
		ImageView subTagImgLeft = (ImageView) rootView	.findViewById(R.id.sub_tag_img1);
		ImageView subTagImgRight = (ImageView) rootView .findViewById(R.id.sub_tag_img2);
		
		TextView tagdescTxt=(TextView) rootView.findViewById(R.id.tag_txt);
		
		subTagImgLeft.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
		
		// Events, Meeting and Activities leave gallaryFlag at its initial "0", the same value as
		// Motivational Videos, and any unmatched tag does too; for example "Training Videos" sets
		// "1" and the request becomes ("1", "1").
		if (tagText.equalsIgnoreCase("Events")) {
			subTagImgRight.setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			
		} else if (tagText.equalsIgnoreCase("Meeting")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			
		} else if (tagText.equalsIgnoreCase("Activities")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.gallery_sm_icon));
			
		} else if (tagText.equalsIgnoreCase("New Brand Launch Videos")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.video_icon));
			gallaryFlag ="6";
			
		} else if (tagText.equalsIgnoreCase("Motivational Videos")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.video_icon));
			gallaryFlag ="0";
			
		} else if (tagText.equalsIgnoreCase("Training Videos")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.video_icon));
			gallaryFlag ="1";
			
		} else if (tagText.equalsIgnoreCase("Dealer Recorded Videos")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.video_icon));
			gallaryFlag ="2";
			
		} else if (tagText.equalsIgnoreCase("Advertisement")) {
			subTagImgRight .setBackground(getResources().getDrawable(R.drawable.video_icon));
			gallaryFlag ="7";
			
		}
		
		tagdescTxt.setText(tagText);
		
		// Only "Advertisement" yields "7", and for it no request is made.
		if (!gallaryFlag.equalsIgnoreCase("7")) {
			
			// The first argument becomes isVideo inside the task, and the row-building loop runs
			// only while it equals "1".
			new GalleryListAsyn().execute("1",gallaryFlag);
			ShowLogClass.showLog(TAG,"gallery flag");

		} else {
			activity.showDialogInfo3("UNDER DEVELOPMENT");
		}
	    return rootView;
	}
	
	
	
/**
 * Loads the gallery list for a flag and turns each video entry of the response into a clickable
 * row.
 */
public class GalleryListAsyn extends AsyncTask<String, Void, String> {
		
		String isVideo;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is kept in the activity's shared pDialog field and cannot be cancelled,
			// so it stays up until onPostExecute dismisses it.
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Loading ....");
			activity.pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			WebServiceCaller serviceCaller = new WebServiceCaller();
			String response = serviceCaller.getGalleryVedioByFlagAndType(params[0],params[1]);
			isVideo =params[0];
			
			
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			
			try {
				// A null or non-JSON response throws here and lands in the catch, which adds no
				// rows but still reaches the dismiss below.
				JSONObject json = new JSONObject(result);
				
				// Looks the view up through the fragment manager by tag rather than using this
				// fragment's own view, so the fragment must have been added under exactly that
				// tag.
				View rootview = activity.fragmentManager.findFragmentByTag("GalleryVideoFragment").getView();
				LinearLayout mainLayout=(LinearLayout) rootview.findViewById(R.id.gallery_video_layout);
				
				if (json.has("Gallery")) {
					
					JSONArray galleryArray = json.getJSONArray("Gallery");

					// The response holds groups under "Gallery", each with its own "Gallery
					// Video/Image List"; every item of every group becomes one row, and a group
					// without that key adds nothing.
					for (int i = 0; i < galleryArray.length(); i++) {
					
						if ( isVideo.equalsIgnoreCase("1")) {
							
							JSONObject galleryListJSONObject = galleryArray	.getJSONObject(i);
							
							if (galleryListJSONObject.has("Gallery Video/Image List")) {
							
							JSONArray videoArray = galleryListJSONObject.getJSONArray("Gallery Video/Image List");
							
							for (int j=0;j<videoArray.length();j++){

								// Inflated without a parent and attached only at the end of the
								// iteration, after its labels, thumbnail and listener are set.
								View vediosView = activity.layoutInflater.inflate(R.layout.gallary_videos_content, null);

								// holds the video url for the click handler
								TextView hideTxtVedio = (TextView) vediosView.findViewById(R.id.hide_url);

								TextView imageVedioName = (TextView) vediosView.findViewById(R.id.brand_name_txt);

								ImageView thumbnailImageOfYoutubeUrl = (ImageView) vediosView.findViewById(R.id.gallary_img);

								JSONObject videojsonObject =  videoArray.getJSONObject(j);

								String youtubeImageUrl = videojsonObject.getString("Gallery Video/Image");
								
								hideTxtVedio.setText(youtubeImageUrl);
								
								// For flag "6" the label is the item's "Image Name" and the
								// thumbnail comes Base64-encoded in the response; a decoding error
								// only prints a stack trace and leaves the row without a picture.
								if (gallaryFlag.equalsIgnoreCase("6")) {

									if (videojsonObject.has("Image Name")) {

										imageVedioName.setText(videojsonObject.getString("Image Name")	);
									}
									String thumbnail = videojsonObject .getString("thumbnail");
									try {
										byte[] decodedString = Base64.decode(thumbnail,Base64.DEFAULT);
										Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
												decodedString.length);
										thumbnailImageOfYoutubeUrl.setBackground(new BitmapDrawable(getResources(), decodedByte));

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {

									if (videojsonObject.has("Image Name")) {

										// The label is the group's "Gallery Type" plus " Videos",
										// then the first ten characters of "Date" on a second
										// line; a Date shorter than ten characters throws into the
										// outer catch and stops all remaining rows.
										imageVedioName.setText(galleryListJSONObject.getString("Gallery Type")+ " Videos "+ "\n"+ videojsonObject
												.getString("Date").substring(0, 10));

									}
									// Each row starts its own download task, so thumbnails arrive
									// in whatever order the downloads finish.
									new LoadYoutubeImage(thumbnailImageOfYoutubeUrl).execute(HomeActivity.getYoutubeThumbnailUrl(youtubeImageUrl));
								}
								
								vediosView.setOnClickListener(new OnClickListener() {
									
								
									@Override
									public void onClick(View v) {
										
										TextView urlText = (TextView) v.findViewById(R.id.hide_url);
										
										String url =	urlText.getText().toString();
										
										// Text without "http" only shows a toast, so an empty URL
										// never starts an activity.
										if (url.contains("http")) {

											// gallaryFlag is read at tap time, when it already
											// holds the value set in onCreateView.
											if (gallaryFlag.equalsIgnoreCase("6")) {

												Intent intent = new Intent(activity,VedioPreviewActivity.class);
												
												intent.putExtra("url", urlText.getText().toString());
												
												startActivity(intent);
												
											} else {

												// Hands the URL to whichever installed app handles
												// ACTION_VIEW for it.
												startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

											}
											
										} else {
											AUtils.handleToast(activity, "Invalid URL");
										}
									}
								});
								
								mainLayout.addView(vediosView);
							}
							}
				
						}
							
						}
							
				}
				
				else {
					
					// Shown only when the response has no "Gallery" key; an empty array produces
					// no rows and no message.
					Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG)
					.show();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Placed outside the try so the dialog closes even when parsing failed.
			activity.pDialog.dismiss();
		}
	}

  /**
   * Downloads one image on a background thread and sets it as the background of the ImageView
   * given to the constructor.
   */
  private class LoadYoutubeImage extends AsyncTask<String, String, Bitmap> {
    ImageView imageView = null;
    public LoadYoutubeImage(ImageView imageView) {
        this.imageView = imageView;
    }
    
    protected void onPreExecute() {
        super.onPreExecute();
    }

   
	@Override
    
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;
        try {
            // Any failure, such as a malformed URL, a network error or a content type that is not
            // a stream, is caught and leaves the result null.
            InputStream inputStream = (InputStream)new URL(args[0]).getContent();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                // The finally closes the stream even when decoding throws.
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap image) {

        if(image != null){
            // The activity's resources: the fragment's throw once the user has left the screen.
            imageView.setBackground(new BitmapDrawable(activity.getResources(), image));
        }else{
            // Shown once per failed image, so a list with many bad URLs gives many toasts.
            AUtils.handleToast(activity, "Image Does Not exist or Network Error");
            
        }
    }

	}

}
