/*
 * Builds the membership sign-up screen, in which a store photo, store details and a chosen state
 * go to a web service and, on success, are stored in the local database. Much of the state is
 * shared through fields on the host HomeActivity, not held here: the cropped photo and its Base64
 * form, the form fields, the spinners and the selected place names. The photo comes from a chain
 * of steps: the image dialog starts the camera, onActivityResult passes the captured file to a
 * crop request, and the crop result is shown and encoded. Submitting checks the form, then starts
 * SaveMemberShipAsyn, whose onPostExecute saves the row locally and sends the user either to login
 * or back home.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.LoginScreenActivity;
import com.caldenix.R;
import com.caldenix.data.AllState_Data;
import com.caldenix.data.AllState_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.SaveImage;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;
import com.ralnorel.utils.FragmentGalleryCamera;
import com.ralnorel.utils.GetUriPath;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NewMembershipFragment extends Fragment {

	HomeActivity activity;
	/**
	 * Path of the captured camera image, set in the FROM_CAMERA branch of onActivityResult and
	 * handed straight on to the crop request.
	 */
	String imagePath;
	/** names of manufacturer and model **/
	String manufacturer = Build.MANUFACTURER;
	/**
	 * Checked together with manufacturer in onActivityResult: only the device with manufacturer
	 * "LGE" and model "LG-P970" reads the photo from the returned Uri; every other device reads a
	 * fixed temp file.
	 */
	String model = Build.MODEL;
	ScrollView scrollView = null;
	EditText noOfEmployeeEditText = null;
	EditText no_of_promoterEditText = null;
	TextView totalEditText = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.new_membership_layout,
				container, false);

		// Assumes the host is a HomeActivity; the cast fails for any other host, and the rest of
		// the screen reads and writes that activity's fields.
		activity = (HomeActivity) getActivity();

		final ImageView user_image = (ImageView) rootView
				.findViewById(R.id.img_userImage);
		// A photo cropped on an earlier visit is still held on the activity, so it is shown again
		// when the view is rebuilt.
		if (activity.CropImageBitmapPhoto != null) {
			// Scaling to a fixed 400 by 400 ignores the aspect ratio and is only for display; the
			// unscaled bitmap stays in CropImageBitmapPhoto and is the one encoded for upload.
			Bitmap resized = Bitmap.createScaledBitmap(
					activity.CropImageBitmapPhoto, 400, 400, true);
			Drawable drawable = new BitmapDrawable(getResources(), resized);
			user_image.setBackground(drawable);
		}

		Button homeButton = (Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.changeFragmentWithTag(new HomeFragment(),
						"HomeFragment");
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
		headerTextView.setText("Membership");

		TextView welcomeTextView = (TextView) rootView
				.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "
				+ activity.user.getUserName(activity));

		ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
		TextView tagdescTextView = (TextView) rootView
				.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(
				R.drawable.membership_icon));
		tagdescTextView.setText("Membership");

		user_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker dialog has no title, a transparent background and a wrap-content size
				// centred on screen, and it holds its own preview plus camera, gallery and done
				// buttons.
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_for_userimage);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setGravity(Gravity.CENTER);
				window.setAttributes(lp);

				// The dialog's preview is stored on the activity so that the FROM_CROP branch of
				// onActivityResult can update it; opening this dialog is what sets it before any
				// camera result arrives.
				activity.dealer_imageview = (ImageView) dialog
						.findViewById(R.id.dealer_image);

				if (activity.CropImageBitmapPhoto != null) {
					Bitmap resized = Bitmap.createScaledBitmap(
							activity.CropImageBitmapPhoto, 400, 400, true);
					Drawable drawable = new BitmapDrawable(getResources(),
							resized);
					activity.dealer_imageview.setBackground(drawable);
				}

				Button camera = (Button) dialog.findViewById(R.id.camera);
				camera.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Passing this fragment means the camera result comes back to this
							// fragment's onActivityResult with FROM_CAMERA, which then starts the
							// crop step.
							FragmentGalleryCamera.clickCameraAccept(
									NewMembershipFragment.this, manufacturer,
									model, FragmentGalleryCamera.FROM_CAMERA);
						} catch (ActivityNotFoundException anfe) {
							String errorMessage = "Whoops - your device doesn't support the crop action!";
							Toast toast = Toast.makeText(activity,
									errorMessage, Toast.LENGTH_SHORT);
							toast.show();
						}

					}
				});
				Button gallery = (Button) dialog.findViewById(R.id.gallery);
				gallery.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							Intent pictureActionIntent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// This request is started on the activity with code 11, so its result
							// goes to the activity rather than through this fragment's FROM_CAMERA
							// and FROM_CROP handling.
							activity.startActivityForResult(
									pictureActionIntent, 11);
						} catch (ActivityNotFoundException anfe) {
							String errorMessage = "Whoops - your device doesn't support the crop action!";
							Toast toast = Toast.makeText(activity,
									errorMessage, Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});

				Button done = (Button) dialog.findViewById(R.id.done);
				done.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The dialog stays open until a cropped bitmap exists, so the main preview
						// is only replaced by a real image.
						if (activity.CropImageBitmapPhoto == null) {
							Toast.makeText(activity, "Select image first",
									Toast.LENGTH_SHORT).show();
						} else {
							dialog.dismiss();

							Bitmap resized = Bitmap.createScaledBitmap(
									activity.CropImageBitmapPhoto, 400, 400,
									true);

							Drawable drawable = new BitmapDrawable(
									getResources(), resized);
							// Copies the chosen photo into the form's own image view; the encoded
							// copy was already built when the crop result arrived.
							user_image.setBackground(drawable);
						}

					}
				});

				dialog.show();
			}
		});

		// The editable fields and spinners are kept on the activity, which lets other activity
		// code read the same views.
		activity.edittext_storename = (EditText) rootView
				.findViewById(R.id.edittext_Storename);
		activity.edittext_address = (EditText) rootView
				.findViewById(R.id.edittext_Address);
		final EditText edittext_pin = (EditText) rootView
				.findViewById(R.id.edittext_Pin);

		final TextView txt_username = (TextView) rootView
				.findViewById(R.id.edittext_Name);
		// Name, email and mobile are filled from the stored user profile and are sent unchanged on
		// submit.
		txt_username.setText(activity.user.getUserName(activity));

		final TextView txt_email = (TextView) rootView
				.findViewById(R.id.edittext_Email);
		txt_email.setText(activity.user.getEmailid(activity));

		final TextView txt_mobileno = (TextView) rootView
				.findViewById(R.id.edittext_MobileNo);
		txt_mobileno.setText(activity.user.getMobile(activity));

		activity.spinner_state = (Spinner) rootView
				.findViewById(R.id.spinner_state);
		activity.spinner_district = (Spinner) rootView
				.findViewById(R.id.spinner_district);
		activity.spinner_city = (Spinner) rootView
				.findViewById(R.id.spinner_city);

		Button btnsubmit = (Button) rootView.findViewById(R.id.btn_submit);
		btnsubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isAllClear = true;
				// Checks run in a fixed order and stop at the first failure, so only one toast
				// shows: store name, address, pin, state, city, zone, then photo.
				if (activity.edittext_storename.getText().toString().length() == 0) {
					Toast.makeText(activity, "Please fill StoreName",
							Toast.LENGTH_LONG).show();
				}

				else if (activity.edittext_address.getText().toString()
						.length() == 0) {
					Toast.makeText(activity, "Please enter Store Address",
							Toast.LENGTH_LONG).show();
				} else if (edittext_pin.getText().toString().length() == 0) {
					Toast.makeText(activity, "Please enter Pin",
							Toast.LENGTH_LONG).show();
				} else if (activity.nameofstate.equals("Select State")) {
					Toast.makeText(activity, "Please Select State",
							Toast.LENGTH_LONG).show();
				} else if (activity.nameofcity.equals("Select City")) {
					Toast.makeText(activity, "Please Select City",
							Toast.LENGTH_LONG).show();
				} else if (activity.nameofdistrict.equals("Select Zone")) {
					Toast.makeText(activity, "Please Select Zone",
							Toast.LENGTH_LONG).show();
				}

				else if (activity.CropImageBitmapPhoto == null) {
					Toast.makeText(activity, "Please Select Image",
							Toast.LENGTH_LONG).show();
				} else if (isAllClear) {

					// Exactly 32 strings are passed: 0 store name, 1 user name, 4 address, 5
					// state, 6 city, 7 district, 8 pin, 9 mobile, 10 email and 31 the Base64
					// photo, with every other slot empty.
					new SaveMemberShipAsyn()
							.execute(
									activity.edittext_storename.getText()
											.toString(),
									txt_username.getText().toString(),
									"",
									"",
									activity.edittext_address.getText()
											.toString(), activity.nameofstate,
									activity.nameofcity,
									activity.nameofdistrict, edittext_pin
											.getText().toString(), txt_mobileno
											.getText().toString(), txt_email
											.getText().toString(), "", "", "",
									"", "", "", "", "", "", "", "", "", "",
									"", "", "", "", "", "", "",
									activity.encodedImage);
				} else {
					Toast.makeText(activity,
							"Some mandatory data are missing.",
							Toast.LENGTH_LONG).show();
				}

			}

		});

		// retriving the state name from DB for showing in the spinner
		activity.dbAdapter = DBAdapter.getInstance(activity);
		// Loads the states into the AllState_Data singleton, which the loop below then reads by
		// index.
		activity.dbAdapter.getData_AllState();

		ArrayList<String> allstatearraylist = new ArrayList<String>();
		allstatearraylist.clear();
		// The placeholder is added first so it sits at position 0 and is the spinner's default
		// selection.
		allstatearraylist.add("Select State");

		if (AllState_Data.getInstance().getCount() > 0) {
			for (int i = 0; i < AllState_Data.getInstance().getCount(); i++) {
				AllState_DataFields allState_DataFields = AllState_Data
						.getInstance().getData(i);
				allstatearraylist.add(allState_DataFields.getStateName());
			}
		}

		ArrayAdapter adapter = new ArrayAdapter<String>(activity,
				R.layout.spinner_items_layout, R.id.spinner_items,
				allstatearraylist);

		activity.spinner_state.setAdapter(adapter);

		// The activity is the selection listener, so the chosen place names compared on submit
		// live in activity fields, not in this fragment.
		activity.spinner_state.setOnItemSelectedListener(activity);

		return rootView;
	}

	// Creating asynchronous task for physically adding the new member entry into
	// database
	public class SaveMemberShipAsyn extends AsyncTask<String, Void, String> {

		/**
		 * Copies of the submitted values taken in doInBackground, because onPostExecute only
		 * receives the service's result string yet needs them for the local insert.
		 */
		String userImg, storeName, address, state, city, zone, pinNo;

		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog lives on the activity and cannot be cancelled; onPostExecute
			// dismisses it after either outcome.
			activity.pDialog = new ProgressDialog(activity);
			activity.pDialog.setCancelable(false);
			activity.pDialog.setMessage("Saving ....");
			activity.pDialog.show();
		}

		protected String doInBackground(String... arg0) {

			WebServiceCaller serviceCaller = new WebServiceCaller();
			// Needs at least 32 arguments, or reading arg0[31] throws
			// ArrayIndexOutOfBoundsException.
			// The service takes the zone before the city: 7 zone, then 6 city.
			String result = serviceCaller.saveMembershipDetails(arg0[0],
					arg0[1], arg0[2], arg0[3], arg0[4], arg0[5], arg0[7],
					arg0[6], arg0[8], arg0[9], arg0[10], arg0[11], arg0[12],
					arg0[13], arg0[14], arg0[15], arg0[16], arg0[17], arg0[18],
					arg0[19], arg0[20], arg0[21], arg0[22], arg0[23], arg0[24],
					arg0[25], arg0[26], arg0[27], arg0[28], arg0[29], arg0[30],
					arg0[31]);

			// The photo is read again from the activity field rather than from arg0[31]; both come
			// from the same encodedImage value.
			userImg = activity.encodedImage;
			storeName = arg0[0];
			address = arg0[4];
			state = arg0[5];
			city = arg0[6];
			zone = arg0[7];
			pinNo = arg0[8];

			return result;
		}

		protected void onPostExecute(String result) {

			ShowLogClass.showLog("savemember", "called result->" + result);

			// Only a reply equal to "true", ignoring case, counts as success; any other text shows
			// the network toast and nothing is stored.
			if (result.equalsIgnoreCase("true")) {

				try {
					activity.dbAdapter = DBAdapter.getInstance(activity);
					// The insert takes its arguments in the order image, address, state, zone,
					// city, pin, store name, not in the order they were submitted.
					activity.dbAdapter.addRow_MemberShip(userImg, address,
							state, zone, city, pinNo, storeName);
					// A failure in the insert or close is only printed, so the membership flag and
					// success dialog below still follow.
					activity.dbAdapter.Close(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The membership status is saved in the stored user profile as well as on the
				// activity.
				activity.isMemberCreated = true;
				activity.user.setMembershipStatus(activity,
						activity.isMemberCreated);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						activity);
				alertDialogBuilder.setTitle("Alert");
				alertDialogBuilder
						.setMessage(
								"Thanks, Now you are the member of CALDENIX")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int id) {
										// For a business whose type contains "Online" the saved
										// password is cleared and the membership flag reset to
										// false, so the user must log in again; the activity is
										// then finished.
										if (activity.namtureOfBussiness.contains("Online")) {
											activity.user.setPassword(activity,"");
											activity.user.setMembershipStatus(activity,false);
											Intent intent=new Intent(activity,LoginScreenActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
											activity.finish();
										} else {
											// Any other business type stays signed in and has the
											// home screen swapped into the activity's main
											// container.
											activity.fragmentManager
											.beginTransaction()
											.replace(
													R.id.frame_containerone2,
													new HomeFragment())
											.commit();
										}
										
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				Toast.makeText(activity, "Network issue or server not responding.", Toast.LENGTH_LONG).show();
			}
			// Runs after either branch, so the progress dialog closes whether the save worked or
			// not.
			activity.pDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed camera or crop leaves the current photo and encoded image
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == FragmentGalleryCamera.FROM_CAMERA) {

				try {
					if (manufacturer.equals("LGE") && model.equals("LG-P970")) {
						Uri u = data.getData();
						imagePath = GetUriPath
								.getRealPathFromURI(activity, u);
					} else {
						// On other devices the camera is expected to have written to a known temp
						// file, so its path is looked up instead of read from the intent.
						imagePath = SaveImage.getFilePath(activity, "temp",
								"jpg", "temp");
					}
					if (imagePath == null) {
						Toast.makeText(activity, "Image is blank try other image", Toast.LENGTH_SHORT).show();
					} else {
						// The crop result comes back to this method with FROM_CROP.
						FragmentGalleryCamera.cropIntent(
								NewMembershipFragment.this, imagePath,
								FragmentGalleryCamera.FROM_CROP);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == FragmentGalleryCamera.FROM_CROP) {

				// The crop activity returns the cropped bitmap in the "data" extra, not as a file.
				Bundle extras = data.getExtras();
				activity.CropImageBitmapPhoto = extras.getParcelable("data");

				if (activity.CropImageBitmapPhoto != null) {
					System.out.println("in resulkt image");
					Bitmap resized = Bitmap.createScaledBitmap(
							activity.CropImageBitmapPhoto, 400, 400, true);

					Drawable drawable = new BitmapDrawable(getResources(),
							resized);
					// Updates the open picker dialog's preview; the main form image is only
					// changed when Done is pressed.
					activity.dealer_imageview.setBackground(drawable);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Compressed as JPEG at quality 100, then Base64 with the DEFAULT flag, which
					// adds line breaks; the result is the string sent to the service and stored
					// locally.
					activity.CropImageBitmapPhoto.compress(
							Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] byteArrayImage = baos.toByteArray();
					activity.encodedImage = Base64.encodeToString(
							byteArrayImage, Base64.DEFAULT);
				}
			}
		}
	}

}
