/*
 * Sends the login credentials to the web service on a background thread and splits the reply on
 * commas. A reply with more than five fields counts as success, and the profile fields are copied
 * onto the login screen. The user then goes straight to HomeActivity when a login status was saved
 * earlier; otherwise InsertMasterData is started to download master data first. A shorter reply
 * shows an error toast.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.LoginScreenActivity;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.webservice.WebServiceCaller;

import java.util.ArrayList;

public class LoginAsyn extends AsyncTask<String, Void, String> {
    ProgressDialog pDialog;
    String msg = "";
    Bitmap bitmap = null;
    String base64 = "";
    ArrayList<AllBrand_DataFields> allBrand_DataFields;

    LoginScreenActivity activity;

    public LoginAsyn(LoginScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // create new progress dialog
        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        pDialog.setMessage("Logging wait ....");
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        WebServiceCaller serviceCaller = new WebServiceCaller();
        // Expects five parameters in this order: email, mobile, mobile type, registration id,
        // password. With fewer, this throws before any call is made.
        String email = params[0];
        String mobile = params[1];
        String mobType = params[2];
        String regid = params[3];
        String pwd = params[4];
        String result = serviceCaller.Login(email, mobile, mobType, regid, pwd);
        try {
            String[] reslut1 = result.split(",");
            // Fields 6 and 7 are optional extras. A 7-field reply gives only the message in field
            // 6; a reply of 8 or more fields also carries Base64 image text in field 7.
            if (reslut1.length > 6) {
                base64 = reslut1.length > 7 ? reslut1[7] : "";
                msg = reslut1[6];
                try {
                    // An image that fails to decode is only logged, and the reply is still
                    // returned unchanged.
                    byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // A null reply fails at split and lands here, so null is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        String[] reslut = result.split(",");
        if (reslut.length > 5) {
            activity.isAdmin = reslut[2];
            activity.emailid = reslut[1];
            activity.mobileno = reslut[5];
            activity.surname = reslut[4];
            activity.userName = reslut[3];

            try {
                // InsertMasterData sets this status to true after a successful download, so only
                // logins before that run the download.
                if (activity.user.getloginstatus(activity)) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isAdmin", activity.isAdmin);
                    intent.putExtra("emailid", activity.emailid);
                    intent.putExtra("mobileno", activity.mobileno);
                    intent.putExtra("surname", activity.surname);

                    activity.user.setUserName(activity, activity.userName);
                    activity.user.setSurName(activity, activity.surname);
                    activity.user.setPassword(activity, activity.password);
                    activity.user.setEmailid(activity, activity.emailid);
                    activity.user.setMobile(activity, activity.mobileno);
                    activity.user.setisAdmin(activity, activity.isAdmin);

                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // The dialog here is dismissed right after; InsertMasterData shows its own
                    // until the download ends.
                    new InsertMasterData(activity).execute();
                }
            } catch (Exception e) {
                pDialog.dismiss();
                e.printStackTrace();
            }
            pDialog.dismiss();
        } else {
            pDialog.dismiss();
            Toast.makeText(
                    activity,
                    "Either your password is incorrect or some issue in network!!!",
                    Toast.LENGTH_LONG).show();
        }
    }


}
