/*
 * Sends user ID, mobile number, mobile type and OTP (params 0 to 3) to WebServiceCaller.preLogin
 * off the main thread, behind a non-cancelable dialog. A four-character reply counts as success:
 * it shows a confirmation toast and replaces frame_containerone with a new LoginFragment. Any
 * other reply asks for the correct OTP.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.LoginScreenActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;
import com.zalnevan.LoginFragment;

public class GeneratePasswordAsyn extends AsyncTask<String, Void,String> {
	
	ProgressDialog pDialog;
	LoginScreenActivity activity;
	public GeneratePasswordAsyn (LoginScreenActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(activity);
		pDialog.setCancelable(false);
		pDialog.setMessage("wait ....");
		pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		WebServiceCaller serviceCaller=new WebServiceCaller();
		String userID=params[0];
		String mobilNo=params[1];
		String mobileType=params[2];
		String otp=params[3];
		
		return serviceCaller.preLogin(userID, mobilNo, mobileType, otp);
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Any reply whose length is not four is reported as a wrong OTP, whatever the actual
		// cause.
		if(result.length()==4){
			Toast.makeText(activity, "Password has been sent to your registered mobile number and  mail id", Toast.LENGTH_LONG) .show();
			// Swapping in LoginFragment takes the user back to the login form to use the sent
			// password.
			activity.fragmentManager.beginTransaction().replace(R.id.frame_containerone, new LoginFragment()).commit();
		}else{
			Toast.makeText(activity, "Please enter correct OTP !!!.", Toast.LENGTH_LONG).show();
		}
		pDialog.dismiss();
	}
}
