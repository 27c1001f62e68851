/*
 * Submits registration details to the web service in the background, then judges the outcome from
 * the reply text on the main thread. A reply of exactly four characters counts as success: the
 * login id, names and mobile are saved through the User singleton, and an alert leads to the OTP
 * screen. A reply of 'User Already Exist' sends the user to the login fragment. Any other reply,
 * null included, shows a connection error.
 */
package com.zenrilix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.LoginScreenActivity;
import com.caldenix.R;
import com.caldenix.constant.User;
import com.caldenix.webservice.WebServiceCaller;
import com.zalnevan.LoginFragment;
import com.zalnevan.OTPFragment;

public class RegistraionAsyn extends AsyncTask<String, Void, String>{

	ProgressDialog pDialog;
	String surname = null;
	String mobile = null;
    LoginScreenActivity activity;
	
	public RegistraionAsyn(LoginScreenActivity activity) {
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// create new progress dialog
		pDialog = new ProgressDialog(activity);
		pDialog.setCancelable(false);
		pDialog.setMessage("Registering wait ....");
		pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... arg) {
		WebServiceCaller caller = new WebServiceCaller();
		// Needs eight arguments. Only the second (surname) and fourth (mobile) are kept, for
		// onPostExecute, which AsyncTask runs after this method returns.
		String result = caller.saveRegistrationDetails(arg[0], arg[1], arg[2], arg[3], arg[4], arg[5], arg[6], arg[7]);
		surname = arg[1];
		mobile = arg[3];
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Only the length of the reply is checked, not its content.
		if (result != null && result.length() == 4) {
		
		activity.user = User.getInstance();
		activity.user.setLoginId(activity,activity.registeredEmailId);
		activity.user.setUserName(activity,activity.userName);
		activity.user.setSurName(activity,surname);
		activity.user.setMobile(activity,mobile);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle("Alert");
		// Not cancelable, so Ok is the only way out, and it always opens the OTP fragment.
		alertDialogBuilder
		.setMessage("Thanks, You have successfully Registered. An OTP has been sent to your registered mobile number and  mail id.")
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int id) {
						activity.changeFragmentWithTag(new OTPFragment(activity), "OTPFragment");
					}
		 });
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		pDialog.dismiss();
		} else {
			pDialog.dismiss();
			// Compared ignoring case. A null result fails this test and falls through to the
			// connection message.
			if("User Already Exist".equalsIgnoreCase(result)){
			Toast.makeText(activity, "You are already registerd with CALDENIX, Kindly login with your password!!!", Toast.LENGTH_LONG).show();
			activity.fragmentManager.beginTransaction().replace(R.id.frame_containerone, new LoginFragment()).commit();	
			} else {
				Toast.makeText(activity, "Connection not established, Either check your network connection or Contact to Admin", Toast.LENGTH_LONG).show();
			}
		}
	}
}
