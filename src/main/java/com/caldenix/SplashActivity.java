/*
 * Plays a timed splash animation, then opens LoginScreenActivity and finishes. On start it stores
 * a default video id and name, registers for GCM when no registration id exists yet, and starts a
 * background fetch that may overwrite those video values. Every animation step is posted on
 * mHandler with a delay counted from an outer step that runs 500 ms after onCreate. The total
 * comes to 5150 ms, so login opens about 5650 ms after onCreate. isBack gates BACK until the
 * bottom-text step has run.
 */
package com.caldenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldenix.constant.User;
import com.caldenix.webservice.WebServiceCaller;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	ImageView imageView1, imageView2, imageView3, left_text_img_view,
			ryt_text_img_view, bottom_text_img_view;
	private int SPLASH_TIME_OUT = 5500;
	private Runnable mRunnable;
	Handler mHandler;
	WebView webView;
	RelativeLayout mainLayout;
	int fadeAnimduration = 400;
	int bottomTextDuration = 400;
	int rotateAnimDuration = 1000;
	int textScaleAnimDuarion = 600;
	int whiteBGWaitDuration = 450;

	SplashActivity activity;

	boolean isBack = false;

	String video_id = "";
	String video_name = "";
	User user;
        
        /**
         * Holds the delay of the login-launch step, counted from the outer runnable (5150 ms with
         * the default durations).
         */
        int finalDelayHandlerTime = 0;
        boolean finalDealyActive = false;
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caldenix_splash);

                // The handler set before (the platform's) still logs and reports the crash
                final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        ex.printStackTrace();
                        if (platformHandler != null)
                            platformHandler.uncaughtException(thread, ex);
                        // System.exit runs only if the earlier handler returns instead of ending
                        // the process itself.
                        System.exit(1); // kill off the crashed app
                    }
                });
		activity = SplashActivity.this;

		user = User.getInstance();
		// The defaults are stored before the fetch, so values exist even when the service call
		// fails or returns no video fields.
		user.setYoutubeVideoID(activity, "Ks8zDJ3nIuc");
                user.setYoutubeVideoName(activity, "CALDENIX - No need to worry");
		// The returned status string is not used here.
		RegisterWithGCM(getApplicationContext());
		// The fetch runs alongside the animation and nothing waits for it, so LoginScreenActivity
		// can start before the fetched values are stored.
		new GetYoutubeDataAsyn().execute();

		isBack = false;
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		mainLayout.setBackgroundColor(Color.parseColor("#F9F6C8"));

		imageView1 = (ImageView) findViewById(R.id.image_view_1);
		imageView2 = (ImageView) findViewById(R.id.image_view_2);
		imageView3 = (ImageView) findViewById(R.id.image_view_3);

		imageView1.setBackgroundResource(R.drawable.img1);
		imageView2.setBackgroundResource(R.drawable.img2);
		imageView3.setBackgroundResource(R.drawable.img3);
		// The third image and the three text images start hidden; the timed steps below show them.
		imageView3.setVisibility(View.GONE);

		left_text_img_view = (ImageView) findViewById(R.id.left_text_img_view);
		ryt_text_img_view = (ImageView) findViewById(R.id.ryt_text_img_view);
		bottom_text_img_view = (ImageView) findViewById(R.id.bottom_text_img_view);

		left_text_img_view.setVisibility(View.GONE);
		ryt_text_img_view.setVisibility(View.GONE);
		bottom_text_img_view.setVisibility(View.GONE);

		// Each animation step is scheduled after the accumulated duration of the previous steps, on
		// mHandler, whose steps not yet run are dropped when the activity is destroyed
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				imageView1.setVisibility(View.VISIBLE);

				SplashAnimUtils.fadeAnimation(imageView1, fadeAnimduration);

				// Offsets are relative to this outer runnable. The steps for imageView2 and
				// imageView3 both use 400 ms, so the two fade in together.
				int delayHandlerTime = fadeAnimduration;
                                
				mHandler.postDelayed(new Runnable() {
                                            
					@Override public void run() {
						imageView2.setVisibility(View.VISIBLE);
						SplashAnimUtils.fadeAnimation(imageView2,
								fadeAnimduration);
					}
				}, delayHandlerTime);


				mHandler.postDelayed(new Runnable() {
                                    
					@Override public void run() {

						imageView3.setVisibility(View.VISIBLE);
						imageView3.setBackgroundResource(R.drawable.img3);
						SplashAnimUtils.fadeAnimation(imageView3,
								fadeAnimduration);
					}
				}, delayHandlerTime);


				// 400 + 400 = 800 ms: the first two images are hidden and imageView3 rotates a
				// full turn.
				delayHandlerTime = delayHandlerTime + fadeAnimduration;

				mHandler.postDelayed(new Runnable() {
                                        
					@Override 
                                        public void run() { 
						imageView1.setVisibility(View.GONE);
						imageView2.setVisibility(View.GONE);
						SplashAnimUtils.rotateAnim(imageView3,
								rotateAnimDuration, 0, 360); // start,end

					} }, delayHandlerTime);
				// 800 + 1000 = 1800 ms: the rotation has ended, and the background turns white
				// while imageView2 shows img4.
				delayHandlerTime = delayHandlerTime + rotateAnimDuration;
				mHandler.postDelayed(new Runnable() {
                                    
					@Override 
                                        public void run() { 
                                                imageView3.setVisibility(View.GONE);
						imageView2.setVisibility(View.VISIBLE);
						imageView2.setBackgroundResource(R.drawable.img4);
						mainLayout.setBackgroundColor(Color.WHITE); 
                                        } }, delayHandlerTime);
				// 1800 + 450 = 2250 ms: imageView3 shows img5 and scales in.
				delayHandlerTime = delayHandlerTime + whiteBGWaitDuration;

				mHandler.postDelayed(new Runnable() { 
                                    
					@Override 
                                        public void run() { 

						imageView3.setVisibility(View.VISIBLE);
						imageView3.setBackgroundResource(R.drawable.img5);
						SplashAnimUtils.scaleAnimationVisible(imageView3,
								textScaleAnimDuarion);

					} }, delayHandlerTime);
				// 2250 + 600 = 2850 ms: the left and right text images slide in from opposite
				// sides.
				delayHandlerTime = delayHandlerTime + textScaleAnimDuarion;
				mHandler.postDelayed(new Runnable() {
                                    
					@Override public void run() {

						left_text_img_view.setVisibility(View.VISIBLE);
						ryt_text_img_view.setVisibility(View.VISIBLE);

						SplashAnimUtils.slideAnimationRightToPosition(
								ryt_text_img_view, bottomTextDuration);
						SplashAnimUtils.slideAnimationLeftToPosition(
								left_text_img_view, bottomTextDuration);
					}
				}, delayHandlerTime);

				// 2850 + 400 = 3250 ms: the bottom text slides up and BACK is enabled, about 3750
				// ms after onCreate.
				delayHandlerTime = delayHandlerTime + bottomTextDuration;
				mHandler.postDelayed(new Runnable() {
                                    
					@Override public void run() {

						SplashAnimUtils.slideAnimationBottomToPosition(
								bottom_text_img_view, bottomTextDuration);
						isBack = true;
					}
				}, delayHandlerTime);

				// 3250 + 400 + 1500 = 5150 ms, which leaves a 1500 ms pause after the bottom slide
				// before login opens.
				delayHandlerTime = delayHandlerTime + bottomTextDuration + 1500;
                                  
                                
                                finalDelayHandlerTime = delayHandlerTime;
                                
				mHandler.postDelayed(new Runnable() {
                                        
					@Override public void run() 
                                            {
                                                Intent i = new Intent(SplashActivity.this, LoginScreenActivity.class);
					// finish() removes the splash from the back stack, so BACK from login does not
					// return to it.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                                        startActivity(i);
					// close this activity
					SplashActivity.this.finish(); 
					}
				}, delayHandlerTime);
                                
			}
		}, 500);

	}

	/**
	 * Returns "valid" when the checks pass and either a registration was requested or an id
	 * already existed. Returns the string "null" when any GCMRegistrar call throws. The register
	 * call only sends the request; it does not wait for an id.
	 */
	public String RegisterWithGCM(Context ctx) {
		String result = "null";
		try {
			GCMRegistrar.checkDevice(ctx);
			GCMRegistrar.checkManifest(ctx);
			String regId = GCMRegistrar.getRegistrationId(ctx);
			// An empty registration id means the device has not registered yet.
			if (regId.equals("")) {
				GCMRegistrar.register(ctx, CommonUtils.SENDER_ID);

			} else {
				Log.v("Registration", "Already registered, regId: " + regId);
			}
			result = "valid";
		} catch (Exception e) {
			e.printStackTrace();
			result = "null";
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// BACK is ignored until the splash animation has nearly finished
		if (isBack) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The null token removes every pending step, including the one that starts
		// LoginScreenActivity, so destroying the activity early means login never opens from here.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	/**
	 * Reads video entries from the service. When there are several entries, the stored id and name are
	 * taken from the last one.
	 */
	public class GetYoutubeDataAsyn extends AsyncTask<String, Void, String> {
		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			result = serviceCaller.CaldenixVideo();
			try {
				// If anything throws while parsing, the video fields are cleared and the method
				// returns an empty string.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("VideoPlay")) {
					JSONArray jsonArray = jsonObject.getJSONArray("VideoPlay");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if (jsonObject2.has("Video_URL")) {

							// An entry without Video_URL or Video_Name clears only the local field
							// and keeps the stored value, which is either the default or a value
							// from an earlier entry.
							video_id = jsonObject2.getString("Video_URL");
							user.setYoutubeVideoID(activity, video_id);
						} else {
							video_id = "";
						}

						if (jsonObject2.has("Video_Name")) {
							video_name = jsonObject2.getString("Video_Name");
							user.setYoutubeVideoName(activity, video_name);

						} else {
							video_name = "";
						}

					}
				} else {
					video_id = "";
					video_name = "";

				}
			} catch (Exception e) {
				e.printStackTrace();
				video_id = "";
				video_name = "";
				result = "";
			}
			return result;

		}

		/**
		 * Nothing happens here; fetched values reach the rest of the app only through the User
		 * setters called in doInBackground.
		 */
		@Override
		protected void onPostExecute(String result) {
		}
	}
        
}
