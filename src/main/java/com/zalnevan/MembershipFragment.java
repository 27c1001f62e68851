/*
 * Builds the membership form screen, fills it from the stored user profile and the saved
 * membership row, and sends a completed form to the server and the local database. A profile
 * picture goes through a dialog: the camera result is cropped, scaled for preview and
 * Base64-encoded into the activity, and the Done button copies that string into the user profile.
 * The hosting HomeActivity holds most shared state (submit button, dialog, cropped bitmap, encoded
 * image, database adapter), and this fragment reads and writes those fields directly. Text
 * watchers on the prefilled fields show or hide the submit button depending on whether an existing
 * member has changed anything.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllCity_Data;
import com.caldenix.data.Membership_Data2;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.SaveImage;
import com.ralnorel.utils.FragmentGalleryCamera;
import com.ralnorel.utils.GetUriPath;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Form fragment that must be hosted by HomeActivity, because onCreateView casts getActivity() to
 * it and then uses its public fields throughout.
 */
public class MembershipFragment extends Fragment {
	
	HomeActivity activity;
	ImageView user_image;

	EditText customer_name ;

	EditText customer_address;

	EditText customer_email;
	EditText customer_surname;
	AutoCompleteTextView autocompletetextviewsearchcity;
	/**
	 * These fields start as null. The shown code never assigns them, so totalWatcher works only
	 * once the employee, promoter and total views have been set elsewhere.
	 */
	ScrollView scrollView = null ;
	EditText noOfEmployeeEditText = null ;
	EditText no_of_promoterEditText = null ;
	TextView totalEditText = null ;
	Membership_Data2 membership_Data2 = null ;
	/**
	 * Values captured right after prefilling each field. The watchers compare the live text
	 * against them to tell whether an existing member has edited anything.
	 */
	String customer_name_check;
	String customer_surname_check;
	String customer_address_check;
	String customer_city_check;
	/**
	 * Device identity read once when the fragment is built. It is passed to the camera helper and
	 * checked again when the camera result arrives.
	 */
	String manufacturer = Build.MANUFACTURER;
	String model = Build.MODEL;
    /**
     * Not read anywhere in this class.
     */
    boolean bool = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.member_ship_layout, container, false);
		activity=(HomeActivity) getActivity();
		user_image	=(ImageView) rootView.findViewById(R.id.img_userImage1);
		// The submit button is stored on the activity, so onActivityResult and the watchers below
		// can change its visibility.
		activity.submitButton=(Button) rootView.findViewById(R.id.member_submit_btn);
		try
		{
			// Loads the saved membership row once. If anything throws, membership_Data2 stays null
			// and the prefill block near the end of onCreateView is skipped.
			activity.dbAdapter = DBAdapter.getInstance(activity);
			membership_Data2 = activity.dbAdapter.getMembership_data2();
			activity.dbAdapter.Close(true);
		}
		catch (Exception e)
		{
			
		}
		
		// Tapping the profile image opens a dialog with camera, gallery and Done actions. The
		// dialog is kept in activity.dialog so onActivityResult can update its preview or dismiss
		// it.
		user_image.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				activity.dialog = new Dialog(getActivity());
				activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				activity.dialog.setContentView(R.layout.dialog_for_userimage);

				activity.dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = activity.dialog.getWindow();
				lp.copyFrom(window.getAttributes());

				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setGravity(Gravity.CENTER);
				window.setAttributes(lp);
				activity.dealer_imageview=(ImageView) activity.dialog.findViewById(R.id.dealer_image);
				// If a crop was made earlier in this activity, the new dialog starts by showing
				// it, scaled to 400x400, instead of an empty preview.
				if(activity.CropImageBitmapPhoto!=null)
	        	{
	        	   Bitmap  resized = Bitmap.createScaledBitmap(activity.CropImageBitmapPhoto, 400, 400, true);
	        	   Drawable   drawable = new BitmapDrawable(getResources(), resized);
	        	   activity.dealer_imageview.setBackground(drawable);
	        	}
				
				Button camera = (Button) activity.dialog.findViewById(R.id.camera);
				camera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try
	                    {   
							// Starts the camera capture with request code FROM_CAMERA. The result
							// returns through onActivityResult below, which then starts the crop
							// step.
							FragmentGalleryCamera.clickCameraAccept(MembershipFragment.this, manufacturer, model,
									FragmentGalleryCamera.FROM_CAMERA);
							
	                    }
	                    catch (ActivityNotFoundException anfe)
	                    {
	                    	// display an error message
	            	        String errorMessage = "Whoops - your device doesn't support the crop action!";
	            	        Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT);
	            	        toast.show();
	                    }
					}
				});

				Button gallery = (Button) activity.dialog.findViewById(R.id.gallery);
				gallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try
						{   
							Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// This is started on the activity rather than the fragment, so the
							// result with code 11 goes to the activity's onActivityResult, not to
							// this fragment's.
							activity.startActivityForResult(pictureActionIntent, 11);
							
						}
						 catch (ActivityNotFoundException anfe)
	                    {
	                    	// display an error message
	            	        String errorMessage = "Whoops - your device doesn't support the crop action!";
	            	        Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT);
	            	        toast.show();
	                    }
					}
				});

				Button done = (Button) activity.dialog.findViewById(R.id.done);
				done.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Done needs a cropped bitmap to exist. Otherwise the dialog stays open
						// and only a toast is shown.
						if(activity.CropImageBitmapPhoto==null)
						{
							Toast.makeText(activity, "Select image first", Toast.LENGTH_SHORT).show();
						}
						else
						{
						   
							activity.dialog.dismiss();
							Bitmap  resized = Bitmap.createScaledBitmap(activity.CropImageBitmapPhoto, 400, 400, true);
				            Drawable   drawable = new BitmapDrawable(getResources(), resized);
				            user_image.setBackground(drawable);
				            // Only at this point is the encoded image copied into the user
				            // profile. The submit checks read the image from the profile, so
				            // cropping without pressing Done leaves it empty there.
				            activity.user.setuserimagebase64(activity, activity.encodedImage);
						}
						
					}
				});

			 
				activity.dialog.show();

			}
		});
		
		
		
		
		
		
		// customer_name_check is read after setText, so it holds exactly the stored name that the
		// watcher later compares against.
		customer_name =(EditText) rootView.findViewById(R.id.customer_name);
		customer_name.setText(activity.user.getUserName(activity));
		customer_name_check = customer_name.getText().toString();
		// An existing member starts with the submit button hidden until a field differs from its
		// stored value. A new member always sees it.
		if(activity.isMemberCreated)
		{
			activity.submitButton.setVisibility(View.GONE);
		}
		else
		{
			activity.submitButton.setVisibility(View.VISIBLE);
		}
		
		// For an existing member, the button is shown only when the text is non-empty and differs
		// from the stored value. For example, with stored "Ana", typing "Anab" shows it, going
		// back to "Ana" hides it, and clearing the field hides it. Each watcher sets visibility on
		// its own, so the most recent edit in any field decides.
		customer_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				  if(activity.isMemberCreated)
					{
					   if(s.toString().equals(customer_name_check))
					     {
					   	    activity.submitButton.setVisibility(View.GONE);
				   	     }
					   else
					   {
						  if(s.length()!=0)
					   	   {
					    	  activity.submitButton.setVisibility(View.VISIBLE);
					       }
					      else
					       {
					    	   activity.submitButton.setVisibility(View.GONE);
					       }
					  }
					}
					else
					{
						activity.submitButton.setVisibility(View.VISIBLE);
					}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		
		customer_address =(EditText) rootView.findViewById(R.id.customer_address);
		
		 customer_email =(EditText) rootView.findViewById(R.id.customer_email);
	
		EditText	customer_mobileno =(EditText) rootView.findViewById(R.id.customer_mobilenumber);
		
		customer_surname =(EditText) rootView.findViewById(R.id.customer_surname);
		customer_surname.setText(activity.user.getSurName(activity));
		customer_surname_check=customer_surname.getText().toString();
		// Same show/hide rule as the name watcher, compared against the stored surname.
		customer_surname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				  if(activity.isMemberCreated)
					{
					  if(s.toString().equals(customer_surname_check))
					   {
					      activity.submitButton.setVisibility(View.GONE);
				    	}
					  else
					  {
						if(s.length()!=0)
						 {
							 activity.submitButton.setVisibility(View.VISIBLE);
						 }
						else
						 {
							activity.submitButton.setVisibility(View.GONE);
						 }
					  }
					}
					else
					{
						activity.submitButton.setVisibility(View.VISIBLE);
					}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The address starts empty. It is filled only if the saved membership row has one, further
		// below.
		customer_address.setText("");
		 customer_email.setText(activity.user.getEmailid(activity));
		 // Email and mobile come from the profile and are read-only, so the submit check reads
		 // them from the profile rather than from these views.
		 customer_email.setEnabled(false);
		customer_mobileno.setText(activity.user.getMobile(activity));
		customer_mobileno.setEnabled(false);
		autocompletetextviewsearchcity = (AutoCompleteTextView)rootView.findViewById(R.id.autoCompleteSearchAddress);
		// A threshold of 1 makes suggestions appear after the first typed character.
		autocompletetextviewsearchcity.setThreshold(1);
		autocompletetextviewsearchcity.setText("");
		ArrayList<String> address = new ArrayList<>();
		address.clear();
		activity.dbAdapter = DBAdapter.getInstance(activity);
		// The loop below reads city names from the AllCity_Data singleton right after this call.
		// If it holds none, the adapter is empty and no suggestions appear.
		activity.dbAdapter.getAllcity();
		if(AllCity_Data.getInstance().getCount()>0)
		{
			for(int i=0;i<AllCity_Data.getInstance().getCount();i++)
			{
				address.add(AllCity_Data.getInstance().getData(i).getCityName());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.aotucomplete_textview, R.id.item, address);
		autocompletetextviewsearchcity.setAdapter(adapter);
		// Makes the suggestion list span the full screen width in pixels.
		autocompletetextviewsearchcity.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		autocompletetextviewsearchcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				try {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
					// Hides the keyboard after a city is picked. If nothing has focus,
					// getCurrentFocus() returns null and the resulting exception is caught and
					// logged.
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		Button homeButton=(Button) rootView.findViewById(R.id.home);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					// Any error while closing the adapter is ignored, so navigation home still
					// happens.
					activity.dbAdapter.Close(true);
				}
				catch (Exception e)
				{
					
				}
				activity.changeFragmentWithTag(new HomeFragment(),"HomeFragment");
				
			}
		});
		
		Button backButton=(Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.onBackBtnAction();
				
			}
		});
		
		Button logoutButton=(Button) rootView.findViewById(R.id.setting_btn);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.startSettingDialog();
				
			}
		});
		
		
		
	
		
		TextView termConditionTextView=(TextView)rootView.findViewById(R.id.term_condition_txt);
		String html="<u>Terms and condtions</u>";	
		termConditionTextView.setText(Html.fromHtml(html));
		
		TextView headerTextView=(TextView) rootView.findViewById(R.id.header_text);
		headerTextView.setText("Membership");
	
		
		TextView welcomeTextView=(TextView)rootView.findViewById(R.id.welcome_user_text);
		welcomeTextView.setText("Welcome "+activity.user.getUserName(activity));
		
		ImageView tagImageView=(ImageView)rootView.findViewById(R.id.tag_img);
		TextView tagdescTextView=(TextView)rootView.findViewById(R.id.tag_txt);
		tagImageView.setBackground(getResources().getDrawable(R.drawable.membership_icon));
		tagdescTextView.setText("Membership");
		
		
		CheckBox licenceagrementBox=(CheckBox)rootView.findViewById(R.id.member_term_condition_checkbox);
		// Every check change is saved to the profile, but the activity flag is only ever set to
		// true here. Unchecking updates the profile but not activity.chaeckedLicence.
		licenceagrementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if (isChecked)
				{
					activity.chaeckedLicence=isChecked;
					activity.user.setMembershipcheckedStatus(activity,isChecked);		
				}else
				{
					activity.user.setMembershipcheckedStatus(activity,isChecked);
				}
					
				
			}
			
		});
		// The listener is attached before the stored state is restored. Restoring to checked
		// therefore fires the listener, which writes the same value back and sets the activity
		// flag.
		if(activity.user.getMembershipcheckedStatus(activity))
		{
			licenceagrementBox.setChecked(true);
		}
		else
		{
			licenceagrementBox.setChecked(false);
		}
		activity.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				v.getRootView();
				// The terms status is read from the profile, not from the checkbox. Both normally
				// agree because the listener saves every change.
				if (activity.user.getMembershipcheckedStatus(activity))
				{
					boolean isAllClear = true;
					// Non-empty edits are written to the profile before validation, so they
					// persist even if submission is then refused for another missing field.
					if(!customer_name.getText().toString().equals(""))
					  activity.user.setUserName(activity, customer_name.getText().toString());
					
					if(!customer_surname.getText().toString().equals(""))	
					  activity.user.setSurName(activity, customer_surname.getText().toString());
					
					if(!customer_address.getText().toString().equals(""))	
					  activity.user.setAddress(activity,customer_address.getText().toString());
					
					if(isAllClear)
					{
						// Mandatory values are the name, surname, address and city from the views,
						// plus the image, mobile and email from the profile. Any empty one blocks
						// the server call with a toast.
						if(customer_surname.getText().toString().equals("")||customer_name.getText().toString().equals("")||customer_surname.getText().toString().equals("")||activity.user.getuserimagebase64(activity).length()==0||customer_address.getText().toString().equals("")||activity.user.getMobile(activity).length()==0||activity.user.getEmailid(activity).length()==0||autocompletetextviewsearchcity.getText().toString().equals(""))
						{
							Toast.makeText(activity, "Some mandatory data are missing.", Toast.LENGTH_LONG).show();
						}
						else
						{
							// Sends the form in a fixed positional order. Unused slots are passed
							// as empty strings and the Base64 image goes last, so changing the
							// argument order changes what the task receives.
							activity.new SaveMemberShipAsyn2().execute("",activity.user.getUserName(activity),activity.user.getSurName(activity),"",customer_address.getText().toString(),"","",autocompletetextviewsearchcity.getText().toString(),"",activity.user.getMobile(activity),activity.user.getEmailid(activity),"","","","","","","","","","","","","","","","","","","","",activity.user.getuserimagebase64(activity));
						}
						
						try
						{	
							// The same mandatory check is repeated, so the local database row is
							// written only when the server task was also started. Any database
							// exception here is silently ignored.
							if(customer_surname.getText().toString().equals("")||customer_name.getText().toString().equals("")||customer_surname.getText().toString().equals("")||activity.user.getuserimagebase64(activity).length()==0||customer_address.getText().toString().equals("")||activity.user.getMobile(activity).length()==0||activity.user.getEmailid(activity).length()==0||autocompletetextviewsearchcity.getText().toString().equals(""))
							{
							}
							else
							{
								activity.dbAdapter=DBAdapter.getInstance(activity);
								// The local row stores the image, address and city in fixed
								// positions, with every other slot empty.
								activity.dbAdapter.addRow_MemberShip2(activity.user.getuserimagebase64(activity), customer_address.getText().toString(),"", "",autocompletetextviewsearchcity.getText().toString(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
								activity.dbAdapter.Close(true);
							}
						}
						catch (Exception e)
						{
							
						}
					}
					else
					{
						Toast.makeText(activity, "Some mandatory data are missing.", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(activity, "Accept Term and Condition", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
	
		// Prefill from the saved row. Address and city watchers are attached only when a stored
		// value exists, so fields that start empty never toggle the button.
		if(membership_Data2!=null)
		{
			
			if(membership_Data2.getAddress()!=null&&!membership_Data2.getAddress().equals(""))
			 {
				customer_address.setText(membership_Data2.getAddress());
				customer_address_check=customer_address.getText().toString();
				// Same show/hide rule as the name watcher, compared against the stored address.
				customer_address.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						 if(activity.isMemberCreated)
							{
							   if(s.toString().equals(customer_address_check))
							     {
							   	    activity.submitButton.setVisibility(View.GONE);
						   	     }
							   else
							   {
								  if(s.length()!=0)
							   	   {
							    	  activity.submitButton.setVisibility(View.VISIBLE);
							       }
							      else
							       {
							    	   activity.submitButton.setVisibility(View.GONE);
							       }
							  }
							}
							else
							{
								activity.submitButton.setVisibility(View.VISIBLE);
							}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
			 }
		
			
			
			if(membership_Data2.getCity()!=null&&!membership_Data2.getCity().equals(""))
			{
				autocompletetextviewsearchcity.setText(membership_Data2.getCity());
				customer_city_check=autocompletetextviewsearchcity.getText().toString();
				// Same show/hide rule, applied to the city text. Picking a suggestion also fires
				// it, because it changes the text.
				autocompletetextviewsearchcity.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						  if(activity.isMemberCreated)
							{
							   if(s.toString().equals(customer_city_check))
							     {
							   	    activity.submitButton.setVisibility(View.GONE);
						   	     }
							   else
							   {
								  if(s.length()!=0)
							   	   {
							    	  activity.submitButton.setVisibility(View.VISIBLE);
							       }
							      else
							       {
							    	   activity.submitButton.setVisibility(View.GONE);
							       }
							  }
							}
							else
							{
								activity.submitButton.setVisibility(View.VISIBLE);
							}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
			}
			
			

			if(membership_Data2.getImage()!=null&&!membership_Data2.getImage().equals(""))
			 {
				// The stored Base64 image is decoded, scaled to 400x400 and kept on the activity
				// before being shown as the profile image background.
				byte[] decodedString = Base64.decode(membership_Data2.getImage(), Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                 activity.resized = Bitmap.createScaledBitmap(decodedByte, 400, 400, true);
                 activity.drawable = new BitmapDrawable(getResources(), activity.resized);
                 user_image.setBackground(activity.drawable);
			 }
		}
	
	
		return rootView;
	}
	
	/**
	 * Handles the camera and crop results for this fragment. Any result other than RESULT_OK,
	 * whatever its request code, closes the picture dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			 
	         if (requestCode == FragmentGalleryCamera.FROM_CAMERA) 
	         {
	        	 try
	        	 {
	        		 // On this one manufacturer and model, the captured photo's path is resolved
	        		 // from the returned URI. Every other device reads the fixed temp file path
	        		 // from SaveImage instead.
	        		 if(manufacturer.equals("LGE") && model.equals("LG-P970"))
	    	         	{
	        	        Uri u = data.getData();
	        	        imagePath = GetUriPath.getRealPathFromURI(activity, u);
	    	         	}
	        		 else
	        		 {
	        			 imagePath = SaveImage.getFilePath(activity, "temp", "jpg", "temp");
	        		 }
	    	         if(imagePath==null)
	    	         {
	    	        	 Toast.makeText(activity, "Image is blank try other image", Toast.LENGTH_SHORT).show();
	    	         }
	    	         else
	    	         {
	    	        	 // A resolved path starts the crop step, and its result comes back here
	    	        	 // with code FROM_CROP.
	    	        	 FragmentGalleryCamera.cropIntent(MembershipFragment.this, imagePath, FragmentGalleryCamera.FROM_CROP);
	    	         }
	        	 }
	        	 catch (Exception e)
				{
					e.printStackTrace();
				}
	    	   
	         }
	         else if (requestCode == FragmentGalleryCamera.FROM_CROP)
	         {
	        	 /**
	        	  * This code is for getting crop data from crop intent
	        	  */
	        	 Bundle extras=data.getExtras();
	        	
	        	 // The crop result carries the bitmap in the "data" extra. A null bitmap leaves
	        	 // the preview, the button and the encoded image unchanged.
	        	 activity.CropImageBitmapPhoto=extras.getParcelable("data");
	        	 if(activity.CropImageBitmapPhoto!=null)
	        	 {  
	        		 System.out.println("in resulkt image");
	        		 Bitmap resized = Bitmap.createScaledBitmap(activity.CropImageBitmapPhoto, 400, 400, true);
			         Drawable  drawable = new BitmapDrawable(getResources(), resized);
			         activity.dealer_imageview.setBackground(drawable);   
			         // A new image counts as a change, so the submit button is shown even for an
			         // existing member.
			         activity.submitButton.setVisibility(View.VISIBLE);
			         ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        		 // The full crop, not the 400x400 preview, is compressed as JPEG at quality
	        		 // 100. It is then Base64-encoded into activity.encodedImage, where Done picks
	        		 // it up.
	        		 activity.CropImageBitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		             byte [] byteArrayImage = baos.toByteArray();
		             activity.encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	        	 }
			
			}
		}
		else
		{
			activity.dialog.dismiss();
		}
	}
	
	/**
	 * Path of the captured photo, set only on the camera branch of onActivityResult and passed on
	 * to the crop step.
	 */
	String imagePath;
	
	
	
	
	/**
	 * Recomputes the total whenever the watched text is non-empty, treating an empty field as 0.
	 * For example, "12" employees and "" promoters show "Total:12". Non-digit input makes parseInt
	 * throw, and the catch turns that into a toast.
	 */
	private final TextWatcher totalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
               int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
           // Clearing the edited field leaves the previous total on screen, because nothing runs
           // for empty text.
           if(s.length() != 0){
        	   int noOfEmployee = 0 ; 
        	   int noOfPromoter = 0 ; 
               try{
            	   if(noOfEmployeeEditText.getText().toString().length() > 0)
			         noOfEmployee = Integer.parseInt(noOfEmployeeEditText.getText().toString());
                   if(no_of_promoterEditText.getText().toString().length() > 0)
                  	 noOfPromoter = Integer.parseInt(no_of_promoterEditText.getText().toString());
                   // Sums as int. Values that do not fit in an int fail in parseInt and show the
                   // digits-only toast.
                   totalEditText.setText("Total:"+(noOfEmployee+noOfPromoter));
               }catch (Exception exception) {
            	   Toast.makeText(activity,"Enter value in digit only", Toast.LENGTH_SHORT).show();
			}
           }
        }
    };
}
