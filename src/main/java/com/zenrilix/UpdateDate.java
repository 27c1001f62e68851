/*
 * Sends eight user details to the UpdateEntryDateAtLogin SOAP operation on a background thread
 * while a non-cancelable progress dialog is shown. Each argument is wrapped as a named
 * PropertyInfo and passed, together with the action and method name, to
 * WebServiceCaller.getResponseValue.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.caldenix.HomeActivity;
import com.caldenix.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

public class UpdateDate extends AsyncTask<String, Void, String> {
	ProgressDialog pDialog;
	String SOAP_ACTION = "http://service.com/UpdateEntryDateAtLogin";
	String SOAP_METHOD = "UpdateEntryDateAtLogin";
    HomeActivity activity;

	public UpdateDate(HomeActivity activity) {
		this.activity =activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// create new progress dialog
		pDialog = new ProgressDialog(activity);
		pDialog.setCancelable(false);
		pDialog.setMessage("updating please wait...");
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... arg) {
		WebServiceCaller caller = new WebServiceCaller();
		// Properties are added in the order arg[0] to arg[7]: first name, last name, email id,
		// contact number, mobile type, state, smei_id and user flag. Callers must pass all eight
		// in that order, or indexing throws.
		ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
		//here we call webservice				
		
		PropertyInfo propInfo = caller.createPropertyInfo("firstName", arg[0]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("lastName", arg[1]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("email_id", arg[2]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("contactNo", arg[3]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("mobileType", arg[4]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("state", arg[5]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("smei_id", arg[6]);
		propertyInfoList.add(propInfo);
		
		propInfo = caller.createPropertyInfo("userFlag", arg[7]);
		propertyInfoList.add(propInfo);
		
		return caller.getResponseValue(SOAP_ACTION, SOAP_METHOD, propertyInfoList);
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Only closes the dialog; the reply, null included, is not checked.
		pDialog.dismiss();
	}

}
