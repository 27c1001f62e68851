/*
 * Builds the suggestion screen: header buttons hand off to the hosting HomeActivity, a background
 * task loads member and dealer details by e-mail, and a submit button sends the typed suggestion.
 * The load task fills the detail views and stores the member ID on the activity. The submit task
 * then reads that ID, so a submit made before loading finishes sends whatever ID the activity
 * already held. Both tasks share the activity's single progress dialog reference, and each one
 * replaces it. After a successful save, the screen is rebuilt under the same tag.
 */
package com.zalnevan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintFragment extends Fragment {

        /**
         * Set in onCreateView and read by both inner tasks, so a task must only run after the view
         * has been created.
         */
        HomeActivity activity;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.suggestion_compliant_layout, container, false);

            // The cast ties this fragment to a HomeActivity host; any other host throws
            // ClassCastException here.
            activity = (HomeActivity) getActivity();



            Button homeButton = (Button) rootView.findViewById(R.id.home);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    activity.setHomeFragment();
                }
            });


            Button backButton = (Button) rootView.findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackBtnAction();
                }
            });



            Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startSettingDialog();
                }
            });

            TextView headerTextView = (TextView)rootView.findViewById(R.id.header_text);
            headerTextView.setText("Suggestion");


            TextView welcomeTextView = (TextView)rootView.findViewById(R.id.welcome_user_text);
            // The user name comes from the activity's locally held user object, not from the web
            // response.
            welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));


            ImageView tagImageView = (ImageView)rootView.findViewById(R.id.tag_img);
            TextView tagdescTextView = (TextView)rootView.findViewById(R.id.tag_txt);

            tagImageView.setBackground(getResources().getDrawable(R.drawable.suggestion_sm_icon));


            tagdescTextView.setText("" +
                    "Suggestion");

            // Final so that the submit listener below can read the text at click time.
            final EditText desc = (EditText)rootView.findViewById(R.id.editText2);

            // Runs on every view creation and passes the activity's e-mail as params[0] of the
            // task.
            new GetSuggestionAsyn().execute(activity.emailId);

            Button savecomplaintsButton = (Button)rootView.findViewById(R.id.complint_submit_btn);
            savecomplaintsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the length is checked, so whitespace-only text such as "  " (length 2)
                    // is still sent.
                    if(desc.getText().toString().length() > 0){
                        // params[0] is the member ID as it stands at click time; params[1] is the
                        // typed text.
                        new SaveSuggestionAsyn().execute(activity.memberID,desc.getText().toString());
                    }else{
                        desc.setError("Please enter your suggestion");
                        desc.requestFocus();
                    }
                }
            });

            return rootView;
        }

    /**
     * Fetches member details for one e-mail on a worker thread, then parses the returned JSON and
     * fills the detail views on the UI thread.
     */
    public class  GetSuggestionAsyn extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any dialog still showing is closed first, so that only one progress dialog stays on
            // screen while the shared reference is replaced.
            if (activity.pDialog != null) {
                if (activity.pDialog.isShowing())
                    activity.pDialog.dismiss();
            }

            activity.pDialog = null;
            activity. pDialog = new ProgressDialog(activity);
            // Not cancelable, so the user cannot dismiss it while loading; only the dismiss calls
            // in onPostExecute close it.
            activity. pDialog.setCancelable(false);
            activity.  pDialog.setMessage("Loading ....");
            activity.    pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebServiceCaller serviceCaller = new WebServiceCaller();
            // Returns the raw response string; all parsing happens later in onPostExecute.
            return serviceCaller.getGrivienceDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
         // The view is looked up by tag rather than captured, so it reflects the fragment
         // currently registered as "ComplaintFragment". If none is found, this line throws into
         // the catch block.
         View rootview= activity.fragmentManager.findFragmentByTag("ComplaintFragment").getView();
             JSONObject  jsonObject = new JSONObject(result);

                // The expected shape is an object whose "Member Detail" key holds an array of
                // detail objects; without that key, the user only sees a toast.
                if (jsonObject.has("Member Detail")) {
                      JSONArray     jArray = jsonObject
                            .getJSONArray("Member Detail");
                    // Each array element writes into the same views, so the last element wins; for
                    // example, entries with "City" A and then B leave B shown.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject2 = jArray.getJSONObject(i);

                        if (jObject2.has("Member Id")) {
                            // Stored on the activity so that SaveSuggestionAsyn can send it when
                            // the user submits.
                            activity.memberID = jObject2
                                    .getString("Member Id");
                        }
                        if (jObject2.has("Dealer Name")) {
                            TextView dealerTextView = (TextView)rootview.findViewById(R.id.txtDealerName);
                            dealerTextView.setText(jObject2.getString("Dealer Name"));
                        }


                            // The showroom address is taken from the stored user, not from the
                            // response, and is set for each element whatever keys that element
                            // has.
                            TextView shopaddressTextView = (TextView)rootview.findViewById(R.id.txtShowroomaddress);
                            shopaddressTextView.setText(activity.user.getAddress(activity));

                           if (jObject2.has("City")) {
                               TextView CityTextView = (TextView)rootview.findViewById(R.id.txtCityName);
                                CityTextView.setText(jObject2
                                        .getString("City"));
                            }

                        if (jObject2.has("Mobile")) {
                            TextView MobileTextView = (TextView)rootview.findViewById(R.id.txtMobileNo);
                            MobileTextView.setText(jObject2.getString("Mobile"));
                             }

                        if (jObject2.has("Email")) {
                            TextView EmailTextView = (TextView)rootview.findViewById(R.id.txtEmail);
                            EmailTextView.setText(jObject2.getString("Email"));
                         }

                    }

                    activity.pDialog.dismiss();
                } else {
                    Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();

                }

                activity.pDialog.dismiss();
            } catch (Exception e)  {
                e.printStackTrace();
                // A null result, malformed JSON or a missing fragment all end here with the same
                // toast.
                Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
            }

            // Reached on every path, including after the catch, so the dialog closes even when
            // parsing fails.
            activity.pDialog.dismiss();
        }
    }


    /**
     * Sends the member ID and suggestion text on a worker thread, then shows a confirmation when
     * the server answers "true".
     */
    public class  SaveSuggestionAsyn extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (activity.pDialog != null) {
                if (activity.pDialog.isShowing())
                    activity.pDialog.dismiss();
            }

            activity.pDialog = null;
            activity. pDialog = new ProgressDialog(activity);
            activity. pDialog.setCancelable(false);
            activity.  pDialog.setMessage("Loading ....");
            activity.    pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebServiceCaller serviceCaller = new WebServiceCaller();
            // Argument order matters: the member ID comes first and the suggestion text second, as
            // passed by the submit listener.
            return serviceCaller.saveSuggestionComplaints(params[0],params[1]);
        }

        @Override
        protected void onPostExecute(String result) {


            // Only a result equal to "true", ignoring case, counts as success; any other answer
            // closes the dialog without a message.
            if(result.equalsIgnoreCase("true")) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Thanks For Showing Your Concern");
                alertDialogBuilder
                        .setMessage("Your Suggestion has been shared with Concern department.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // A fresh fragment under the same tag clears the typed text and
                                // reloads the details. Keeping the tag also lets the lookup in
                                // GetSuggestionAsyn find the new instance.
                                activity.changeFragmentWithTag(new ComplaintFragment(), "ComplaintFragment");
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            activity.pDialog.dismiss();
        }
    }
    }
