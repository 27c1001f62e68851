/*
 * Hosts the home screen: onCreate reads the login extras, shows HomeFragment, then pushes the
 * screen a tapped notification asks for, refreshes the profile on the service when online and may
 * show the welcome video. Section fragments call back into the public fields and helpers here, so
 * selections, the DBAdapter, the User singleton and the single progress dialog pDialog are shared
 * across every screen. All navigation goes through changeFragmentWithTag or setHomeFragment on
 * frame_containerone2, and BACK is resolved from the tag of the fragment shown there. Background
 * work runs in AsyncTask subclasses that open pDialog in onPreExecute and close it in
 * onPostExecute, and downloads report through one notification builder under the id field.
 */
package com.caldenix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.constant.FragmentEnum;
import com.caldenix.constant.User;
import com.caldenix.data.AllCity_Data;
import com.caldenix.data.AllCity_DataFields;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;
import com.caldenix.model.SaveNotificationImagesModel;
import com.caldenix.util.AUtils;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.Config;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.webservice.WebServiceCaller;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lanbetec.utils.NotificationImagesFragment;
import com.ralnorel.utils.FragmentGalleryCamera;
import com.ralnorel.utils.GetUriPath;
import com.zalnevan.AboutUsFragment;
import com.zalnevan.AdminGravienceFragment;
import com.zalnevan.HomeFragment;
import com.zenrilix.DownloaderReport;
import com.zenrilix.UpdateDate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen host: keeps HomeFragment and every section fragment in frame_containerone2 and
 * holds the state the sections share (user, database, progress dialog, selections).
 */
public class HomeActivity extends FragmentActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Assigned in onCreate; the navigation helpers use it, so they work only after onCreate has
	 * run.
	 */
	public FragmentManager fragmentManager = null;
	public LayoutInflater layoutInflater;
	public DBAdapter dbAdapter;
	/**
	 * Shared User singleton; each of its getters and setters used here takes this activity as the
	 * context.
	 */
	public User user = User.getInstance();
	/**
	 * Replaced by showProgress on every call; the task callbacks dismiss whichever instance is
	 * current at that moment.
	 */
	public ProgressDialog pDialog;
	public Dialog dialog;

	public boolean isMemberCreated = false;
	public boolean isadmin = false;
	/**
	 * Cleared by showDialogInfo as soon as that dialog is shown.
	 */
	public boolean oneTimePopup = false;
	public boolean chaeckedLicence = false;
	public String emailId, memberID;

	public String uploadDataAssociation = "", uploadDataExecutive = "";
	public String stateString, cityString, news, communication, galleryVideoString, photosString;
	public String priceListMobileString, accesoriesType, newBrandName, BrandType, brand, urlString;
	public String reportStateString, reportZoneString;
	public ArrayList<String> allBrandArrayList = new ArrayList<String>();
	public ArrayList<String> stateArrayList = new ArrayList<String>();
	public ArrayList<String> stateAssociationArrayList = new ArrayList<String>();
	public ArrayList<AllNotification_dataFields> getNotificationPriceListData = new ArrayList<AllNotification_dataFields>();
	public ArrayList<AllNotification_dataFields> getNotificationPriceDropData = new ArrayList<AllNotification_dataFields>();
	public ArrayList<SaveNotificationImagesModel> getImages = new ArrayList<SaveNotificationImagesModel>();

	/** attachments of the grievance opened by the admin, for ShowDownloadedFiles */
	public String downloadLetterArrayList = "";
	/**
	 * Supporting document URLs of the opened grievance; ShowDownloadedFiles lists them after the
	 * complaint letter.
	 */
	public ArrayList<String> downloadUploadArrayList = new ArrayList<String>();

	/** membership forms */
	public Bitmap CropImageBitmapPhoto, resized;
	public Drawable drawable;
	public ImageView dealer_imageview;
	public String encodedImage;
	public Button submitButton;
	public EditText edittext_storename, edittext_address;
	public Spinner spinner_state, spinner_district, spinner_city;
	/**
	 * Placeholders matching the first entries getPlaces puts in each spinner; they stay until the
	 * user picks a real item.
	 */
	public String nameofstate = "Select State", nameofdistrict = "Select Zone", nameofcity = "Select City";
	public String namtureOfBussiness = "";

	/** download notification */
	public NotificationManager mNotifyManager;
	public NotificationCompat.Builder mBuilder;
	/**
	 * Notification id read by DownloadFileAsyn; every new download overwrites it, with 300003 for
	 * reports, 300004 for grievance files or the id the caller passes.
	 */
	public int id;

	/**
	 * Taken from the launch intent and consumed once by GravienceFragment, which sets it back to
	 * null so later visits open the form instead.
	 */
	String grivanceNumberForDealer = null;
	/**
	 * True only during the two seconds after a first BACK press on home.
	 */
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * Relative to external storage; grievance attachments are saved and opened under this folder.
	 */
	final String grievanceFolder = "/CALDENIX/Grievance/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_fragment_layout);

		// These must be ready before setHomeFragment and any download, which use the manager, the
		// database and the notification builder.
		fragmentManager = getSupportFragmentManager();
		layoutInflater = getLayoutInflater();
		dbAdapter = DBAdapter.getInstance(this);
		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);

		Intent intent = getIntent();
		// Case-insensitive match of "true"; a missing extra or any other value leaves the user as
		// a non-admin.
		isadmin = "true".equalsIgnoreCase(intent.getStringExtra("isAdmin"));
		emailId = intent.getStringExtra("emailid");
		String mobileno = intent.getStringExtra("mobileno");
		String surname = intent.getStringExtra("surname");
		String url = intent.getStringExtra("URL");
		String browserUrl = intent.getStringExtra("BROWSERURL");
		String grivanceFlagForAdmin = intent.getStringExtra("GrivanceFlagForAdmin");
		grivanceNumberForDealer = intent.getStringExtra("GrivanceNumberForDealer");

		// Set by the membership forms once the service has accepted the member.
		isMemberCreated = user.getMembershipStatus(this);

		// Home is installed first with an empty back stack, so a notification screen pushed next
		// sits above it and BACK leads to home.
		setHomeFragment();

		// A tapped notification opens its own screen above home.
		if (url != null) {
			// Only the first extra present is honoured, in the order URL, admin grievance flag,
			// dealer grievance number.
			changeFragmentWithTag(new NotificationImagesFragment(), "NotificationImagesFragment");
		} else if (grivanceFlagForAdmin != null) {
			changeFragmentWithTag(new AdminGravienceFragment(), "AdminGravienceFragment");
		} else if (grivanceNumberForDealer != null) {
			changeFragmentWithTag(new GravienceFragment(), "GravienceFragment");
		}
		// Independent of the screens above: a browser link is handed to another app on top of
		// whatever was opened.
		if (browserUrl != null && browserUrl.length() > 0) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No Application available to open the link", Toast.LENGTH_SHORT).show();
			}
		}

		// Profile refresh runs only when a connection exists; offline launches skip it without
		// notice.
		if (ConnectionDetector.isInternetConnected(this)) {
			// Same fields as the registration: name, surname, email, mobile, mobile type, state,
			// GCM id, user flag.
			new UpdateDate(this).execute(user.getUserName(this), surname, emailId, mobileno,
					CALDENIXConstants.mobType, "", user.getPrefKeyregID(this), "2");
		}

		// The login screen asks for the video each time it opens home.
		if (user.getyoutubevideostatus(this)) {
			// The flag is cleared before showing, so the video appears once per request from the
			// login screen.
			user.setyoutubevideostatus(this, false);
			showVideoDialog();
		}
	}

	/**
	 * Shows fragment in the container and keeps the screen it replaces on the back stack.
	 */
	public void changeFragmentWithTag(Fragment fragment, String fragTAG) {
		// The tag is also the back stack entry name, and popping the entry brings back the
		// fragment this one replaced.
		fragmentManager.beginTransaction().replace(R.id.frame_containerone2, fragment, fragTAG)
				.addToBackStack(fragTAG).commit();
	}

	/**
	 * Clears the back stack and shows the dashboard.
	 */
	public void setHomeFragment() {
		// A null name with the inclusive flag pops every entry; home is then added without a back
		// stack entry, so it becomes the root.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.frame_containerone2, new HomeFragment(), "HomeFragment")
				.commit();
	}

	/**
	 * BACK on home exits after a second press within two seconds. The About Us pages go back to
	 * About Us (some of them are shown without a back stack entry) and About Us to home; any
	 * other screen goes back to the one it replaced.
	 */
	public void onBackBtnAction() {
		// Works out which known screen is shown: HomeFragment by type, any other by matching its
		// tag to a FRAG constant name.
		Fragment fragment = fragmentManager.findFragmentById(R.id.frame_containerone2);
		FragmentEnum.FRAG whichView = null;
		if (fragment instanceof HomeFragment) {
			whichView = FragmentEnum.FRAG.HomeFragment;
		} else {
			// Enum constant names are unique, so at most one constant matches the tag.
			for (FragmentEnum.FRAG frag : FragmentEnum.FRAG.values()) {
				if (fragment != null && frag.name().equals(fragment.getTag())) {
					whichView = frag;
				}
			}
		}
		// Screens whose tag is not a FRAG name go back to what they replaced, or to home when
		// nothing is left on the stack.
		if (whichView == null) {
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			} else {
				setHomeFragment();
			}
			return;
		}
		switch (whichView) {
		case HomeFragment:
			// A second press inside the two-second window closes the activity.
			if (doubleBackToExitPressedOnce) {
				finish();
			} else {
				doubleBackToExitPressedOnce = true;
				Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
				// The Handler is created on the main thread, so the reset runs there after 2000 ms
				// and the next press starts a new window.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
			break;
		case AboutUsFragment:
			setHomeFragment();
			break;
		default:
			// Every FRAG constant other than HomeFragment and AboutUsFragment is treated as an
			// About Us page and leads back to a fresh About Us screen.
			changeFragmentWithTag(new AboutUsFragment(), "AboutUsFragment");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Hardware BACK and the on-screen back buttons share the same logic.
		onBackBtnAction();
	}

	/**
	 * Settings: change password or log out.
	 */
	public void startSettingDialog() {
		final Dialog dialog = createDialog(R.layout.setting_dialog_items);
		LinearLayout changePasswordLayout = (LinearLayout) dialog.findViewById(R.id.innerlayoutForChangePassword);
		changePasswordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showChangePasswordDialog();
			}
		});
		LinearLayout logoutLayout = (LinearLayout) dialog.findViewById(R.id.innerlayoutForLogout);
		logoutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Without a stored password the login screen no longer skips to home.
				user.setPassword(HomeActivity.this, "");
				// NEW_TASK with CLEAR_TASK removes this activity and everything below it, so BACK
				// from login cannot return here.
				Intent intent = new Intent(HomeActivity.this, LoginScreenActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		dialog.show();
	}

	private void showChangePasswordDialog() {
		final Dialog dialog = createDialog(R.layout.change_your_password_layout);
		final EditText currentPassword = (EditText) dialog.findViewById(R.id.current_pasword);
		final EditText newPassword = (EditText) dialog.findViewById(R.id.new_password);
		final EditText confirmPassword = (EditText) dialog.findViewById(R.id.confirm_password);
		Button changeButton = (Button) dialog.findViewById(R.id.register_btn);
		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String current = currentPassword.getText().toString();
				String password = newPassword.getText().toString();
				// The checks run in order against the locally stored password, so only the first
				// failing field shows an error and nothing is sent until all pass.
				if (!current.equals(user.getPassword(HomeActivity.this))) {
					currentPassword.setError("Wrong current password");
				} else if (password.length() == 0) {
					newPassword.setError("Please enter new password");
				} else if (!password.equals(confirmPassword.getText().toString())) {
					confirmPassword.setError("Password does not match");
				} else {
					dialog.dismiss();
					// Current and new password arrive as params[0] and params[1].
					new ChangePasswordAsyn().execute(current, password);
				}
			}
		});
		dialog.show();
	}

	public class ChangePasswordAsyn extends AsyncTask<String, Void, String> {
		/**
		 * New password kept until onPostExecute, which stores it only if the service accepts the
		 * change.
		 */
		String password;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("Changing password ....");
		}

		@Override
		protected String doInBackground(String... params) {
			// Saved here because only the returned string reaches onPostExecute.
			password = params[1];
			WebServiceCaller serviceCaller = new WebServiceCaller();
			return serviceCaller.changePassword(user.getEmailid(HomeActivity.this), user.getMobile(HomeActivity.this),
					CALDENIXConstants.mobType, params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// A case-insensitive "true" means success; storing the new password then keeps the
			// local check in showChangePasswordDialog in step with the service.
			if (result.equalsIgnoreCase("true")) {
				user.setPassword(HomeActivity.this, password);
				Toast.makeText(HomeActivity.this, "Password changed successfully", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(HomeActivity.this, "Password not changed, check your network connection or contact to Admin",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Membership profile of MembershipFragment: the 32 values of saveMembershipDetails, the
	 * encoded photo last.
	 */
	public class SaveMemberShipAsyn2 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("Saving ....");
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServiceCaller serviceCaller = new WebServiceCaller();
			// Passes the 32 values in caller order; fewer than 32 arguments makes the indexing
			// throw ArrayIndexOutOfBoundsException on the background thread.
			return serviceCaller.saveMembershipDetails(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4], arg0[5],
					arg0[6], arg0[7], arg0[8], arg0[9], arg0[10], arg0[11], arg0[12], arg0[13], arg0[14],
					arg0[15], arg0[16], arg0[17], arg0[18], arg0[19], arg0[20], arg0[21], arg0[22], arg0[23],
					arg0[24], arg0[25], arg0[26], arg0[27], arg0[28], arg0[29], arg0[30], arg0[31]);
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if (result.equalsIgnoreCase("true")) {
				// Persisted so the next onCreate reads the member as created; submitButton must
				// have been assigned by the showing form before this runs.
				isMemberCreated = true;
				user.setMembershipStatus(HomeActivity.this, isMemberCreated);
				submitButton.setVisibility(View.GONE);
				new AlertDialog.Builder(HomeActivity.this).setTitle("Alert")
						.setMessage("Thanks, your membership details are saved.")
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Returns to home with the back stack cleared.
								setHomeFragment();
							}
						}).create().show();
			} else {
				Toast.makeText(HomeActivity.this, "Network issue or server not responding.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Photo picked from the gallery (request 11 of the membership forms): it is cropped through the
	 * shown form, whose onActivityResult takes the crop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super.onActivityResult lets FragmentActivity deliver results of requests started by
		// fragments, such as the grievance file picks; only request 11 is handled here.
		if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
			String imagePath = GetUriPath.getRealPathFromURI(this, data.getData());
			if (imagePath == null) {
				Toast.makeText(this, "Image is blank try other image", Toast.LENGTH_SHORT).show();
			} else {
				// The fragment currently in the container receives the crop request and its
				// result.
				FragmentGalleryCamera.cropIntent(fragmentManager.findFragmentById(R.id.frame_containerone2),
						imagePath, FragmentGalleryCamera.FROM_CROP);
			}
		}
	}

	/**
	 * State, zone and city spinners of NewMembershipFragment: a state lists its zones, a zone its
	 * cities.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
		String selected = parent.getItemAtPosition(position).toString();
		// Spinners are matched by identity against the fields the membership form assigns.
		if (parent == spinner_state) {
			nameofstate = selected;
			// Picking a state rebuilds the zone list from scratch, dropping any earlier zone
			// choices.
			setSpinnerItems(spinner_district, getPlaces("Select Zone", null));
		} else if (parent == spinner_district) {
			nameofdistrict = selected;
			// Cities are limited to the chosen zone within the state held in nameofstate.
			setSpinnerItems(spinner_city, getPlaces("Select City", nameofdistrict));
		} else if (parent == spinner_city) {
			nameofcity = selected;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The zones of nameofstate when zoneName is null, else the cities of that zone.
	 */
	private ArrayList<String> getPlaces(String firstItem, String zoneName) {
		ArrayList<String> places = new ArrayList<String>();
		places.add(firstItem);
		// getcitybystate fills the AllCity_Data singleton that the loop reads; example rows
		// (Z1,A), (Z1,B), (Z2,C) give [Select Zone, Z1, Z2] for a null zone and [Select City, A,
		// B] for "Z1".
		dbAdapter = DBAdapter.getInstance(this);
		dbAdapter.getcitybystate(nameofstate);
		for (int i = 0; i < AllCity_Data.getInstance().getCount(); i++) {
			AllCity_DataFields city = AllCity_Data.getInstance().getData(i);
			String place = zoneName == null ? city.getZoneName() : city.getCityName();
			// The contains check keeps one entry per zone or city name however many rows repeat
			// it.
			if ((zoneName == null || zoneName.equals(city.getZoneName())) && !places.contains(place)) {
				places.add(place);
			}
		}
		dbAdapter.Close(true);
		return places;
	}

	private void setSpinnerItems(Spinner spinner, ArrayList<String> items) {
		// The listener is set again each time so selections on the new adapter reach
		// onItemSelected.
		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_items_layout, R.id.spinner_items, items));
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Gallery sections: the video kinds, then the photo folders.
	 */
	public ArrayList<NewsGroupItem> SetStandardGroups() {
		// Group i takes item_names[i] and Images[i], so all three arrays must keep the same length
		// and order.
		String group_names[] = { "Videos", "Photos" };
		String item_names[][] = {
				{ "New Brand Launch Videos", "Motivational Videos", "Training Videos", "Dealer Recorded Videos",
						"Advertisement" },
				{ "CALDENIX Activity & Meetings", "State & City Associations Meetings", "Dealer activities",
						"India Tour", "Notifications" } };
		int Images[] = { R.drawable.video_icon, R.drawable.gallery_sm_icon };
		ArrayList<NewsGroupItem> list = new ArrayList<NewsGroupItem>();
		for (int i = 0; i < group_names.length; i++) {
			NewsGroupItem gru = new NewsGroupItem();
			gru.setName(group_names[i]);
			gru.setImage(Images[i]);
			ArrayList<NewsChildItem> ch_list = new ArrayList<NewsChildItem>();
			for (String item_name : item_names[i]) {
				NewsChildItem ch = new NewsChildItem();
				ch.setName(item_name);
				ch_list.add(ch);
			}
			gru.setItems(ch_list);
			list.add(gru);
		}
		return list;
	}

	/**
	 * Thumbnail address of a YouTube video, from a watch?v= or a short youtu.be link.
	 */
	public static String getYoutubeThumbnailUrl(String youtubeUrl) {
		String videoId;
		// The id sits between "v=" and the next "&", so a link ending watch?v=abc&t=5 gives abc.
		if (youtubeUrl.contains("v=")) {
			videoId = youtubeUrl.split("v=")[1].split("&")[0];
		} else {
			// Short links keep the id after the last slash, so …/abc gives abc; with no slash
			// lastIndexOf returns -1 and the whole string is used.
			videoId = youtubeUrl.substring(youtubeUrl.lastIndexOf("/") + 1);
		}
		return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
	}

	private void showVideoDialog() {
		final Dialog dialog = createDialog(R.layout.youtube_items);
		YouTubePlayerView youTubeView = (YouTubePlayerView) dialog.findViewById(R.id.youtube_view);
		youTubeView.initialize(Config.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
					boolean wasRestored) {
				// Cued only on a fresh start; cueVideo loads the video without playing it.
				if (!wasRestored) {
					player.cueVideo(user.getYoutubeVideoID(HomeActivity.this));
				}
			}

			@Override
			public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
				Toast.makeText(HomeActivity.this, getString(R.string.player_error, result.toString()),
						Toast.LENGTH_LONG).show();
			}
		});
		TextView videoName = (TextView) dialog.findViewById(R.id.video_content);
		videoName.setText(user.getYoutubeVideoName(this));
		ImageView skipImageView = (ImageView) dialog.findViewById(R.id.skip_img);
		skipImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Price list ("flag2") or price drop ("flag1") file of one brand and month: download it (which
	 * clears that brand's new-file star) or view the copy already downloaded.
	 */
	public void downloadFileDialog(final String url, String accessoriesName, final String brandName, String date,
			final ImageView starImageView, final String flag, final String folderPath, final String fileSize,
			final int id) {
		final Dialog dialog = createDialog(R.layout.download_file_dialog);
		Button downloadButton = (Button) dialog.findViewById(R.id.downloadfile);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					dbAdapter = DBAdapter.getInstance(HomeActivity.this);
					// "flag2" clears the brand's price list star record and any other flag its
					// price drop record; this happens before the download, even if the download
					// then fails.
					if (flag.equals("flag2")) {
						dbAdapter.deleteDataFrom_Price_list_NotificationTable(brandName);
					} else {
						dbAdapter.deleteDataFrom_Price_drop_NotificationTable(brandName);
					}
					dbAdapter.Close(true);
					if (starImageView != null) {
						starImageView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Database errors are only logged so the download still starts.
					e.printStackTrace();
				}
				// The file is saved in folderPath under the last segment of its URL.
				downloadFileFromURL(url, folderPath, fileSize, id);
			}
		});
		Button viewButton = (Button) dialog.findViewById(R.id.View);
		viewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks at the same path the download writes, so View finds the file only after a
				// successful download.
				viewDownloadedFile(new File(Environment.getExternalStorageDirectory() + folderPath + getFileName(url)));
			}
		});
		dialog.show();
	}

	/**
	 * Report file saved under the given date as its name, through DownloaderReport.
	 */
	public void downloadFileDialogWithCurrentDate(final String url, final String date, final String folderPath) {
		// Extension comes from the URL while the name is the date, e.g. a .pdf URL with date d is
		// saved as d.pdf.
		final String extension = AUtils.getFileExtension(url);
		final Dialog dialog = createDialog(R.layout.download_file_dialog);
		Button downloadButton = (Button) dialog.findViewById(R.id.downloadfile);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Fixed id, so each report download replaces the previous report notification.
				id = 300003;
				mBuilder.setContentTitle(date + "." + extension).setContentText("Download in progress")
						.setSmallIcon(R.drawable.app_icon);
				new DownloaderReport(HomeActivity.this, folderPath, date, extension).execute(url,
						date + "." + extension);
			}
		});
		Button viewButton = (Button) dialog.findViewById(R.id.View);
		viewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDownloadedFile(new File(Environment.getExternalStorageDirectory() + folderPath + date + "."
						+ extension));
			}
		});
		dialog.show();
	}

	/**
	 * Downloads url into external storage + folderPath under its own file name, with a progress
	 * dialog and notification id, then opens it.
	 */
	public void downloadFileFromURL(String url, String folderPath, String fileSize, int id) {
		// An empty or null URL stops here, before the notification builder or id change.
		if (url == null || url.length() == 0) {
			Toast.makeText(this, "File is not available", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored in the shared field read by every running DownloadFileAsyn.
		this.id = id;
		mBuilder.setContentTitle(getFileName(url)).setContentText("Download in progress")
				.setSmallIcon(R.drawable.app_icon);
		new DownloadFileAsyn(folderPath, fileSize).execute(url);
	}

	public class DownloadFileAsyn extends AsyncTask<String, Void, File> {
		String folderPath, fileSize;

		public DownloadFileAsyn(String folderPath, String fileSize) {
			this.folderPath = folderPath;
			this.fileSize = fileSize;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The size is shown when given, so "2 MB" shows as "File is Downloading (2 MB) ....".
			showProgress(fileSize != null && fileSize.length() > 0 ? "File is Downloading (" + fileSize + ") ...."
					: "File is Downloading ....");
			// Max 0 with indeterminate true gives a moving bar with no percentage.
			mBuilder.setProgress(0, 0, true);
			mNotifyManager.notify(id, mBuilder.build());
		}

		@Override
		protected File doInBackground(String... params) {
			try {
				File folder = new File(Environment.getExternalStorageDirectory() + folderPath);
				// The mkdirs result is ignored; an existing folder is fine and a failure surfaces
				// as an IOException from the download.
				folder.mkdirs();
				File file = new File(folder, getFileName(params[0]));
				// FileDownloader replaces any earlier copy, and every IOException, including an
				// HTTP code of 400 or more, ends in a null result.
				FileDownloader.downloadFile(params[0], file);
				return file;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(File file) {
			pDialog.dismiss();
			// Removes the bar so the final text shows alone.
			mBuilder.setProgress(0, 0, false);
			if (file == null) {
				mBuilder.setContentText("Download failed");
				mNotifyManager.notify(id, mBuilder.build());
				Toast.makeText(HomeActivity.this, "Please check your network connection or contact to Admin",
						Toast.LENGTH_SHORT).show();
			} else {
				mBuilder.setContentText("Download complete");
				mNotifyManager.notify(id, mBuilder.build());
				Toast.makeText(HomeActivity.this, "Downloading Complete", Toast.LENGTH_SHORT).show();
				openFile(file);
			}
		}
	}

	private String getFileName(String url) {
		// The last slash-separated segment, so a URL ending a/b/report.pdf gives report.pdf; a URL
		// with no slash is returned whole.
		String[] parts = url.split("/");
		return parts[parts.length - 1];
	}

	private void viewDownloadedFile(File file) {
		if (file.exists()) {
			openFile(file);
		} else {
			Toast.makeText(this, "Please Download First", Toast.LENGTH_LONG).show();
		}
	}

	private void openFile(File file) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AUtils.getFileExtension(file.getName()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the viewer open as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No Application available to view this file", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Complaint letter and supporting documents of the grievance the admin opened, one button
	 * each (twelve at most).
	 */
	public void ShowDownloadedFiles() {
		final ArrayList<String> files = new ArrayList<String>();
		// The letter goes first, so it takes the first button and documents follow in list order.
		if (downloadLetterArrayList != null && downloadLetterArrayList.length() > 0) {
			files.add(downloadLetterArrayList);
		}
		files.addAll(downloadUploadArrayList);
		if (files.size() == 0) {
			Toast.makeText(this, "No files attached", Toast.LENGTH_SHORT).show();
			return;
		}
		final Dialog dialog = createDialog(R.layout.show_downloaded_files);
		int fileButtons[] = { R.id.btnFile1, R.id.btnFile2, R.id.btnFile3, R.id.btnFile4, R.id.btnFile5,
				R.id.btnFile6, R.id.btnFile7, R.id.btnFile8, R.id.btnFile9, R.id.btnFile10, R.id.btnFile11,
				R.id.btnFile12 };
		// Buttons past the file count are hidden; files past the twelfth get no button.
		for (int i = 0; i < fileButtons.length; i++) {
			Button fileButton = (Button) dialog.findViewById(fileButtons[i]);
			if (i < files.size()) {
				final String url = files.get(i);
				fileButton.setText(getFileName(url));
				fileButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Saved in the grievance folder under the fixed notification id 300004.
						downloadFileFromURL(url, grievanceFolder, "", 300004);
					}
				});
			} else {
				fileButton.setVisibility(View.GONE);
			}
		}
		dialog.show();
	}

	/**
	 * Info dialog; closing it ends the one-time popup of the visit.
	 */
	public void showDialogInfo(String message) {
		showInfo(R.layout.info_preview_layout, message);
		// Cleared as soon as the dialog is shown, not when it is closed.
		oneTimePopup = false;
	}

	public void showDialogInfo3(String message) {
		showInfo(R.layout.info_preview_layout3, message);
	}

	private void showInfo(int layoutId, String message) {
		final Dialog dialog = createDialog(layoutId);
		TextView textView = (TextView) dialog.findViewById(R.id.textView);
		textView.setText(message);
		Button okButton = (Button) dialog.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showNotificationImage(Bitmap bitmap) {
		final Dialog dialog = createDialog(R.layout.image_preview_layout);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.preview_img);
		imageView.setImageBitmap(bitmap);
		Button closeButton = (Button) dialog.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * One suggestion of the admin list with its dealer; the list row passes the member id as
	 * memberId.
	 */
	public void showSuggestions(View view, String dealerName, String shopName, String email, String city,
			String content, String memberId) {
		final Dialog dialog = createDialog(R.layout.show_suggestion_layout);
		TextView suggestionTextView = (TextView) dialog.findViewById(R.id.txtSuggestion);
		// Renders as "name (id)", then "shop, city", then the email, a blank line and the
		// suggestion text.
		suggestionTextView.setText(dealerName + " (" + memberId + ")\n" + shopName + ", " + city + "\n" + email
				+ "\n\n" + content);
		LinearLayout suggestionLayout = (LinearLayout) dialog.findViewById(R.id.linear0);
		suggestionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private Dialog createDialog(int layoutId) {
		Dialog dialog = new Dialog(this);
		// The no-title feature has to be requested before setContentView, as the platform
		// requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent window so the layout's own background shape is what shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(layoutId);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		return dialog;
	}

	/**
	 * The shared progress dialog; one still showing from another task is closed first.
	 */
	private void showProgress(String message) {
		// An earlier dialog still visible is closed so only one progress dialog stays on screen.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = new ProgressDialog(this);
		// Not cancelable by the user; only the task callbacks dismiss it.
		pDialog.setCancelable(false);
		pDialog.setMessage(message);
		pDialog.show();
	}

	/**
	 * The dealer's grievance screen: file a grievance (type, complaint letter, supporting
	 * documents) or track one by its number. A dealer notification opens it on the tracking side
	 * with its number.
	 */
	public class GravienceFragment extends Fragment {
		/**
		 * Request codes for this fragment's own startActivityForResult calls.
		 */
		static final int PICK_LETTER = 21, PICK_DOCUMENT = 22;
		View rootView;
		/**
		 * Empty means no complaint letter yet; the save button checks this before sending.
		 */
		String letterBase64 = "";
		ArrayList<String> documentsBase64 = new ArrayList<String>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.gravience_layout, container, false);

			Button homeButton = (Button) rootView.findViewById(R.id.home);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setHomeFragment();
				}
			});
			Button backButton = (Button) rootView.findViewById(R.id.back);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackBtnAction();
				}
			});
			Button settingButton = (Button) rootView.findViewById(R.id.setting_btn);
			settingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startSettingDialog();
				}
			});
			TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text);
			headerTextView.setText("Grievance");
			TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
			welcomeTextView.setText("Welcome " + user.getUserName(HomeActivity.this));
			ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
			tagImageView.setBackground(getResources().getDrawable(R.drawable.gravience_sm_icon));
			TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
			tagdescTextView.setText("Grievance");

			ImageView generateImageView = (ImageView) rootView.findViewById(R.id.gravience_header);
			generateImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGrievanceForm();
				}
			});
			ImageView trackImageView = (ImageView) rootView.findViewById(R.id.gravience_sub_header);
			trackImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTracking("");
				}
			});

			// The dealer number is consumed once, then cleared so a later visit opens the form.
			if (grivanceNumberForDealer != null) {
				showTracking(grivanceNumberForDealer);
				grivanceNumberForDealer = null;
			} else {
				showGrievanceForm();
			}
			return rootView;
		}

		private LinearLayout showPage(int layoutId) {
			LinearLayout pageLayout = (LinearLayout) rootView.findViewById(R.id.deals_layout);
			// The page area swaps its content; the header and buttons of rootView stay.
			pageLayout.removeAllViews();
			pageLayout.addView(layoutInflater.inflate(layoutId, null));
			return pageLayout;
		}

		private void showGrievanceForm() {
			// Picks are reset on every form display, including the one after a successful save.
			letterBase64 = "";
			documentsBase64.clear();
			View formView = showPage(R.layout.dealer_grivance_layout);
			final RadioGroup typeGroup = (RadioGroup) formView.findViewById(R.id.rdogrp1);
			Button letterButton = (Button) formView.findViewById(R.id.upload_gravience_letter);
			letterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickFile(PICK_LETTER);
				}
			});
			Button documentButton = (Button) formView.findViewById(R.id.upload_gravience_document);
			documentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickFile(PICK_DOCUMENT);
				}
			});
			Button saveButton = (Button) formView.findViewById(R.id.save_gravience);
			saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (typeGroup.getCheckedRadioButtonId() == -1) {
						Toast.makeText(HomeActivity.this, "Please select grievance type", Toast.LENGTH_SHORT).show();
					} else if (letterBase64.length() == 0) {
						Toast.makeText(HomeActivity.this, "Please upload complaint letter", Toast.LENGTH_SHORT).show();
					} else {
						// The checked radio button is found by its id inside rootView.
						RadioButton typeButton = (RadioButton) rootView.findViewById(typeGroup.getCheckedRadioButtonId());
						// memberID comes from DealerDetailAsyn; if that lookup has not finished it
						// still holds any earlier value or null.
						new SaveGravienceAsyn().execute(memberID, typeButton.getText().toString());
					}
				}
			});
			// Dealer details are fetched again each time the form is shown.
			new DealerDetailAsyn().execute(emailId);
		}

		private void showTracking(String grievanceNumber) {
			View trackingView = showPage(R.layout.dealer_tracking_layout);
			final EditText searchEditText = (EditText) trackingView.findViewById(R.id.search);
			searchEditText.setText(grievanceNumber);
			Button goButton = (Button) trackingView.findViewById(R.id.btnGo);
			goButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (searchEditText.getText().toString().trim().length() == 0) {
						searchEditText.setError("Please enter grievance number");
					} else {
						new TrackGravienceAsyn().execute(searchEditText.getText().toString().trim());
					}
				}
			});
			// A number passed in is searched at once, as when a dealer notification opens this
			// screen.
			if (grievanceNumber.length() > 0) {
				new TrackGravienceAsyn().execute(grievanceNumber);
			}
		}

		private void pickFile(int requestCode) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			try {
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult.
				startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(HomeActivity.this, "No Application available to pick a file", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled picks and results without a URI are ignored, leaving earlier picks
			// unchanged.
			if (resultCode != RESULT_OK || data == null || data.getData() == null) {
				return;
			}
			Uri uri = data.getData();
			try {
				// The whole file is read into memory and encoded before it is stored.
				String fileBase64 = readBase64(uri);
				if (requestCode == PICK_LETTER) {
					letterBase64 = fileBase64;
					TextView letterTextView = (TextView) rootView.findViewById(R.id.letter_uploads_txt);
					letterTextView.setText(uri.getLastPathSegment());
				} else if (requestCode == PICK_DOCUMENT) {
					documentsBase64.add(fileBase64);
					TextView documentTextView = (TextView) rootView.findViewById(R.id.doc_uploads_txt);
					// Shows the running count, e.g. a second pick shows "2 document(s) attached".
					documentTextView.setText(documentsBase64.size() + " document(s) attached");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(HomeActivity.this, "File could not be read", Toast.LENGTH_SHORT).show();
			}
		}

		private String readBase64(Uri uri) throws IOException {
			InputStream inputStream = getContentResolver().openInputStream(uri);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int length;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((length = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
			} finally {
				inputStream.close();
			}
			// Base64.DEFAULT breaks the output into lines.
			return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
		}

		/**
		 * The dealer's details and member id, looked up by email as the suggestion screen does.
		 */
		public class DealerDetailAsyn extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress("Loading ....");
			}

			@Override
			protected String doInBackground(String... params) {
				WebServiceCaller serviceCaller = new WebServiceCaller();
				return serviceCaller.getGrivienceDetails(params[0]);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Keys, spaces included, must match the service's JSON exactly.
					if (jsonObject.has("Member Detail")) {
						JSONArray jArray = jsonObject.getJSONArray("Member Detail");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject2 = jArray.getJSONObject(i);
							// When several records arrive, the last one's member id and texts
							// remain.
							if (jObject2.has("Member Id")) {
								memberID = jObject2.getString("Member Id");
							}
							setRowText(rootView, R.id.txtDealerName, jObject2, "Dealer Name");
							setRowText(rootView, R.id.txtCityName, jObject2, "City");
							setRowText(rootView, R.id.txtMobileNo, jObject2, "Mobile");
							setRowText(rootView, R.id.txtEmail, jObject2, "Email");
						}
					} else {
						Toast.makeText(HomeActivity.this, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Dismissed after parsing whether or not it failed.
				pDialog.dismiss();
			}
		}

		/**
		 * Sends member id, grievance type, letter and documents; the service answers with the new
		 * grievance number.
		 */
		public class SaveGravienceAsyn extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress("Saving ....");
			}

			@Override
			protected String doInBackground(String... params) {
				WebServiceCaller serviceCaller = new WebServiceCaller();
				// Letter and documents are read from the fragment fields at the moment the
				// background work runs.
				return serviceCaller.saveGrievence(params[0], params[1], letterBase64,
						documentsBase64.toArray(new String[documentsBase64.size()]));
			}

			@Override
			protected void onPostExecute(String result) {
				pDialog.dismiss();
				// Any non-empty answer other than "false" is taken as the new grievance number.
				if (result.length() > 0 && !result.equalsIgnoreCase("false")) {
					new AlertDialog.Builder(HomeActivity.this).setTitle("Thanks For Showing Your Concern")
							.setMessage("Your grievance has been registered. Grievance number: " + result)
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Ok resets the form for a new grievance.
									showGrievanceForm();
								}
							}).create().show();
				} else {
					Toast.makeText(HomeActivity.this, "Network issue or server not responding.", Toast.LENGTH_LONG).show();
				}
			}
		}

		public class TrackGravienceAsyn extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress("Loading ....");
			}

			@Override
			protected String doInBackground(String... params) {
				WebServiceCaller serviceCaller = new WebServiceCaller();
				return serviceCaller.trackGrivienceByNumber(params[0]);
			}

			@Override
			protected void onPostExecute(String result) {
				LinearLayout resultLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
				// Earlier results are removed before the new rows are added.
				resultLayout.removeAllViews();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("Grievence Detail")) {
						JSONArray grievancesArray = jsonObject.getJSONArray("Grievence Detail");
						for (int i = 0; i < grievancesArray.length(); i++) {
							JSONObject grievance = grievancesArray.getJSONObject(i);
							View rowView = layoutInflater.inflate(R.layout.dealer_tracking_layout_rows, null);
							setRowText(rowView, R.id.txtgrievance_number, grievance, "Grievence Number");
							setRowText(rowView, R.id.txtDate, grievance, "Date");
							setRowText(rowView, R.id.txtgrievance, grievance, "Grievence Type");
							setRowText(rowView, R.id.txtgrievance_status, grievance, "Grievence Status");
							setRowText(rowView, R.id.txtgrievance_reason, grievance, "Grievence Reason");
							resultLayout.addView(rowView);
						}
					} else {
						Toast.makeText(HomeActivity.this, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
		}

		/** Shows the value under key, when the record has one, in the TextView of that view. */
		private void setRowText(View view, int textViewId, JSONObject record, String key) throws Exception {
			// A missing key leaves the TextView as it was; getString errors reach the caller's
			// catch.
			if (record.has(key)) {
				((TextView) view.findViewById(textViewId)).setText(record.getString(key));
			}
		}
	}
}
