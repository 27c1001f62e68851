/*
 * Decides at start whether to skip the login screen. When a non-empty password is stored, it sends
 * the stored profile values and any URL or grievance extras it was launched with to HomeActivity,
 * then finishes. Otherwise it shows LoginFragment in frame_containerone. Fragment swaps go through
 * setStartFragment and changeFragmentWithTag, which also record the tag in fragmentTag;
 * onBackPressed turns that tag into a LOGIN_FRAG value to decide what BACK does. The
 * forgot-password dialog is built when it is asked for, and it hands the typed email, the stored
 * mobile and a constant to ForgotPasswordAsyn.
 */
package com.caldenix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caldenix.constant.User;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.zenrilix.ForgotPasswordAsyn;
import com.zalnevan.LoginFragment;
import com.zalnevan.RegistrationFragment;

public class LoginScreenActivity extends FragmentActivity {


	public FragmentManager fragmentManager = null;
	
	LoginScreenActivity activity;
	public String userName, surname;
	
	public String registeredEmailId = null;
	public String emailid, mobileno, isAdmin, password;
	
	
	public User user = User.getInstance();
	
	
	Dialog dialog;
	
	ProgressDialog pDialog;
	
	String fragmentTag;
	
	String url = null, Browserurl= null;
	String grivanceFlagForAdmin = null;
	String grivanceNumberForDealer = null;
	
	String TAG = "LoginScreenActivity";
	
	public DBAdapter dbAdapter;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and the recent-apps thumbnail.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        		WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.registration_layout);
        
        ShowLogClass.isDebug = true;
        
        // This replaces the process-wide default handler, so any thread without its own handler
        // prints the stack trace and ends the process with status 1; the previously installed
        // handler is not called here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				System.exit(1); // kill off the crashed app
			}
		});
        
        activity = LoginScreenActivity.this;
        
        Intent intent1 = getIntent();
		// Each extra is null when the launching intent does not carry it. Nulls are skipped when
		// forwarding, so HomeActivity gets only the extras that arrived here, some of them under
		// different keys (BrowserUrl becomes BROWSERURL, grivanceFlagForAdmin becomes
		// GrivanceFlagForAdmin).
		url = intent1.getStringExtra("URL");
		Browserurl = intent1.getStringExtra("BrowserUrl");
		grivanceFlagForAdmin= intent1.getStringExtra("grivanceFlagForAdmin");
		grivanceNumberForDealer= intent1.getStringExtra("grivanceNumberForDealer");
        
        fragmentManager = getSupportFragmentManager();
        
        // A null password and an empty password both lead to setStartFragment, so an empty stored
        // password counts as logged out.
        String pass = user.getPassword(activity);
        
        // A stored password means the user is already logged in
        if(pass!=null)
        {if(pass.length()>0){

				activity.user.setyoutubevideostatus(activity,true);
                                Intent intent = new Intent(activity, HomeActivity.class);
                    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    			intent.putExtra("isAdmin", user.getisAdmin(activity));
                    			intent.putExtra("emailid", user.getEmailid(activity));
                                intent.putExtra("mobileno",user.getMobile(activity));
                                intent.putExtra("surname",user.getSurName(activity));
                                
                                if(url != null){
                                intent.putExtra("URL", url);
                                }
                                if(Browserurl != null){
                                intent.putExtra("BROWSERURL", Browserurl);
                                }
                                if(grivanceFlagForAdmin != null){
                                	intent.putExtra("GrivanceFlagForAdmin", grivanceFlagForAdmin);
                                }
                                
                                if(grivanceNumberForDealer != null){
                                	 intent.putExtra("GrivanceNumberForDealer", grivanceNumberForDealer);
                                }
                                
                    			// finish() removes this activity, so BACK from HomeActivity does
                    			// not return to the login screen.
                    			startActivity(intent);
                    			finish();
			
        }
       else{
		setStartFragment();}}
        else{setStartFragment();}
    }


    public void setStartFragment()
    {
    	fragmentManager = null;
    	fragmentManager = getSupportFragmentManager();
    	
    	// fragmentTag must change together with the replace below, so that onBackPressed reads the
    	// tag of the fragment actually on screen.
    	fragmentTag = "LoginFragment";
	
		fragmentManager.beginTransaction().replace(R.id.frame_containerone, new LoginFragment(), fragmentTag).commit();
    }
    /**
     * fragTAG should be the name of a LOGIN_FRAG constant, because onBackPressed passes
     * fragmentTag to LOGIN_FRAG.valueOf, which throws for any other string.
     */
    public void changeFragmentWithTag(Fragment signInFragment,String fragTAG)
	{
    	fragmentManager = null;
    	fragmentManager = getSupportFragmentManager();
    	fragmentTag = fragTAG;
		
		fragmentManager.beginTransaction().replace(R.id.frame_containerone, signInFragment, fragTAG).commit();
	}
    
	public void on_Click_Registration(View v)
	{
		changeFragmentWithTag(new RegistrationFragment(activity),"RegistrationFragment");	
	}
	
	/**
	 * The constant names equal the fragment tags, which is what lets valueOf map fragmentTag to a
	 * case.
	 */
	public enum LOGIN_FRAG
	{
		LoginFragment,RegistrationFragment,OTPFragment
	}
	public void close_dialog(View v)
	{
		dialog.dismiss();
	}
	public void on_Click_ForgotPasword(View v)
	{	
		// Connectivity is checked only when the dialog opens; the request is sent later, when the
		// dialog button is pressed.
		if (ConnectionDetector.isInternetConnected(this)) {
			showForgotPassword(v,activity);
		} else {
			Toast.makeText(this, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT)
			.show();
		}
		
	}
	
	
	/**
	 * The activity parameter shadows the field of the same name. The dialog is not cancelable, so
	 * it closes only through its close button or after a submit.
	 */
	public void showForgotPassword(View view,LoginScreenActivity activity)
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.forgot_password_layout);
		dialog.setCancelable(false);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// The window's current attributes are copied first, so only the width and height change.
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		dialog.show();
		
		final EditText editText = (EditText)dialog.findViewById(R.id.editText_emailid);
		
		Button passwordButton = (Button)dialog.findViewById(R.id.forgot_password_btn);
		Button close_dialog = (Button)dialog.findViewById(R.id.close_password);
		close_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				dialog.dismiss();
			}
		});
		passwordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The mobile number comes from stored user data, not from the dialog. The dialog
				// is dismissed right after execute, without waiting for the task's result.
				String mobile = activity.user.getMobile(activity);
				
				new ForgotPasswordAsyn(activity).execute(editText.getText().toString(),mobile,CALDENIXConstants.mobType); 
				dialog.dismiss();
			}
		});
	}
	/**
	 * Set by the first BACK press on LoginFragment and cleared by a runnable posted for 2000 ms
	 * later.
	 */
	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		
		LOGIN_FRAG whichView = LOGIN_FRAG.valueOf(fragmentTag);
			
			// Any exception thrown inside the switch is swallowed, and BACK then does nothing.
			try {
				
				switch (whichView) {
				
				case LoginFragment:
				{
					// Exit only when BACK is pressed twice within two seconds
					if (doubleBackToExitPressedOnce) {
				        super.onBackPressed();
					} else {
					        doubleBackToExitPressedOnce = true;
					        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
					        // Example: a press at t=0 ms shows the toast and sets the flag; a
					        // second press at t=1500 exits; if the second press comes at t=2500,
					        // the flag was already cleared at 2000, so that press only shows the
					        // toast again.
					        new Handler().postDelayed(new Runnable() {
					            @Override
					            public void run() {
					                doubleBackToExitPressedOnce=false;
					            }
					        }, 2000);
				        }
				}break;
				case RegistrationFragment:
				{
					// From registration, BACK returns to the login fragment instead of leaving the
					// activity.
					setStartFragment();
				}break;
				case OTPFragment:
				{
					// Before returning to login, the stored login id, name, surname and mobile are
					// set to empty strings; the stored password is not touched here.
					activity.user = User.getInstance();
					activity.user.setLoginId(activity, "");
			    	activity.user.setUserName(activity,"");
			    	activity.user.setSurName(activity,"");
			    	activity.user.setMobile(activity, "");
					setStartFragment();
				}break;
				default:
				{
					setStartFragment();
				}break;
				
				}
			} catch (Exception e) {
		}
	}
	
}
