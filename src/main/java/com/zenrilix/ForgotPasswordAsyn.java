/*
 * Sends a forgot-password request built from email, mobile and mobile type (args 0 to 2) through
 * WebServiceCaller off the main thread, behind a non-cancelable dialog. It then shows a toast
 * based on the reply and closes the dialog.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.LoginScreenActivity;
import com.caldenix.webservice.WebServiceCaller;

public class ForgotPasswordAsyn extends AsyncTask<String, Void,String> {
	
	ProgressDialog pDialog;
	LoginScreenActivity activity;
	public ForgotPasswordAsyn (LoginScreenActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(activity);
		pDialog.setCancelable(false);
		pDialog.setMessage("sending data ....");
		pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... args) {
		WebServiceCaller serviceCaller=new WebServiceCaller();
		String email=args[0];
		String mobile=args[1];
		String mobType=args[2];
		
		return serviceCaller.saveForgotPassword(email, mobile, mobType);
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Success is judged only by a reply exactly four characters long; any other length,
		// including an empty reply, shows the connection message.
		if(result.length()==4){
			Toast.makeText(activity, "Mail for your password has been sent to your registered mobile Number & Mail id", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity, "Connection not established, Either check your network connection or Contact to Admin", Toast.LENGTH_LONG).show();
		}
		pDialog.dismiss();
		
	}
}
