/*
 * Shows the executive members as a table built from the local database, with a gray header row and
 * one row per record. Tapping a contact number asks for confirmation and then places a call;
 * tapping an e-mail opens a chooser for sending mail. The background task does no work off the
 * main thread: the database read and all row building happen in onPostExecute. The home and back
 * buttons close the activity's shared database adapter before they switch fragments, and the task
 * fetches the adapter again before it reads. After every run, whether it succeeded or failed, an
 * information dialog about the list is shown.
 */
package com.zalnevan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.Executive_Data;
import com.caldenix.data.Executive_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;

public class ExecutiveMemberFragment extends Fragment {

    HomeActivity activity;
    int teamflag = 0;



    int isfirstTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.executive_member_xls_layout, container, false);

        // The cast ties this fragment to a HomeActivity host, whose adapter, inflater, dialog and
        // fragment manager are all used below.
        activity = (HomeActivity) getActivity();


        Button homeButton = (Button) rootView.findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // The shared adapter is closed before leaving. Exceptions are ignored, so
                    // navigation still happens if closing fails, for example when the adapter is
                    // null.
                    activity.dbAdapter.Close(true);
                } catch (Exception e) {

                }
                activity.changeFragmentWithTag(new HomeFragment(), "HomeFragment");
            }
        });


        Button backButton = (Button) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.dbAdapter.Close(true);
                } catch (Exception e) {

                }
                // Back always goes to AboutUsFragment rather than using the activity's back
                // handling.
                activity.changeFragmentWithTag(new AboutUsFragment(), "AboutUsFragment");
            }
        });


        Button logoutButton = (Button) rootView.findViewById(R.id.setting_btn);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startSettingDialog();
            }
        });

        TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text);
        headerTextView.setText("About Us");


        TextView welcomeTextView = (TextView) rootView.findViewById(R.id.welcome_user_text);
        welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));


        ImageView aboutCALDENIXImageView = (ImageView) rootView.findViewById(R.id.sub_tag_img1);
        ImageView aboutCALDENIXImageView2 = (ImageView) rootView.findViewById(R.id.sub_tag_img2);

        ImageView downloadimage=(ImageView) rootView.findViewById(R.id.download_xls);
        // Hidden from the start, so the listener below runs only if something makes this view
        // visible again.
        downloadimage.setVisibility(View.GONE);
        downloadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is read from a view with id url, found from the root of the clicked
                // view's hierarchy and not from rootView.
                TextView urlTextView=(TextView)v.getRootView().findViewById(R.id.url);

                activity.downloadFileFromURL(urlTextView.getText().toString(), CALDENIXConstants.executiveMem,"",0);
            }
        });
        TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);


        aboutCALDENIXImageView.setBackground(getResources().getDrawable(R.drawable.caldenix_icon));
        aboutCALDENIXImageView2.setBackground(getResources().getDrawable(R.drawable.affilate_ass_sm_icon));
        tagdescTextView.setText("Executive Member");





        // Started on every view creation, so returning to this screen rebuilds the table.
        new ExecutiveMemberAsyn().execute();


        return rootView;
    }

    /**
     * Shows the shared progress dialog, then reads the executive records and builds the table on
     * the UI thread in onPostExecute.
     */
    public class ExecutiveMemberAsyn extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any dialog still showing is closed before the shared reference is replaced, so that
            // only one progress dialog stays on screen.
            if (activity.pDialog != null) {
                if (activity.pDialog.isShowing())
                    activity.pDialog.dismiss();
            }

            activity.pDialog = null;
            activity.pDialog = new ProgressDialog(activity);
            activity.pDialog.setCancelable(false);
            activity.pDialog.setMessage("Loading ....");
            activity.pDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // The result is not used; this empty step only places the table building after
            // onPreExecute has shown the dialog.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Depends on this fragment being registered under the tag
                // "ExecutiveMemberFragment". If it is not found, the null view throws into the
                // catch, which closes the dialog.
                View rootview = activity.fragmentManager.findFragmentByTag("ExecutiveMemberFragment").getView();

                TableLayout linearLayout = (TableLayout) rootview.findViewById(R.id.state_city_list_layout);
                // Clears the table first so that a rebuild does not add rows on top of the old
                // ones.
                linearLayout.removeAllViews();


                try {

                    // Fetched again because the home and back handlers close the adapter. A
                    // failure is ignored and leaves the previous adapter in place.
                    activity.dbAdapter = DBAdapter.getInstance(activity);
                } catch (Exception e) {

                }

                // After this call, the count and the rows below are read from the Executive_Data
                // singleton.
                activity.dbAdapter.getData_Executive();


                if (Executive_Data.getInstance().getCount() > 0) {

                    // Serial numbers start at 1 and rise by one per data row, so the third record
                    // shows 3.
                    int sn_No = 1;
                    // The header uses the same row layout as the data rows; only the gray
                    // background set below sets it apart.
                    TableRow headerView = (TableRow) activity.layoutInflater.inflate(R.layout.executive_xls_row_layout, null);
                    linearLayout.addView(headerView);
                    headerView.setBackgroundColor(Color.GRAY);




                    for (int i = 0; i < Executive_Data.getInstance().getCount(); i++) {
                        final Executive_DataFields executive_DataFields = Executive_Data.getInstance().getData(i);
                        final TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.executive_xls_row_layout, null);


                        TextView textViewSnNo = (TextView) rowView.findViewById(R.id.sn_no);
                        TextView textViewName = (TextView) rowView.findViewById(R.id.name);
                        TextView textViewDesignation = (TextView) rowView.findViewById(R.id.designation);
                        final TextView textViewEmail = (TextView) rowView.findViewById(R.id.emailid);
                        TextView textViewState = (TextView) rowView.findViewById(R.id.state);
                        TextView textViewCity = (TextView) rowView.findViewById(R.id.city);
                        final TextView textViewcontact = (TextView) rowView.findViewById(R.id.contactno);

                        textViewSnNo.setText(String.valueOf(sn_No));
                        sn_No++;
                        textViewState.setText(executive_DataFields.getState_Name());
                        textViewName.setText(executive_DataFields.getName());
                        textViewDesignation.setText(executive_DataFields.getDesignation());
                        // A "0" is put in front of the stored mobile number, for example
                        // 9876543210 becomes 09876543210, and that shown text is what gets dialed.
                        textViewcontact.setText("0" + executive_DataFields.getMobile());
                        textViewcontact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, which requires the CALL_PHONE
                                            // permission.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // The number is read from the view at click time, so
                                                // it includes the leading "0".
                                                callIntent.setData(Uri.parse("tel:" + textViewcontact.getText().toString()));
                                                startActivity(callIntent);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //No button clicked
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("Dear Member, This facility is to contact with the selected person and it will charge you as per your plan. \n Do you want to make a call? If Yes than click Yes.")
                                        .setPositiveButton("Yes", dialogClickListener)
                                        .setNegativeButton("No", dialogClickListener).show();
                            }
                        });


                        textViewEmail.setText(executive_DataFields.getEmail());
                        textViewEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_SEND);


                                intent.setType("plain/text");
                                // EXTRA_EMAIL takes an array of recipients; here it holds the
                                // single address shown in the row.
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { textViewEmail.getText().toString() });
                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                startActivity(Intent.createChooser(intent, ""));


                            }
                        });
                        textViewCity.setText(executive_DataFields.getCity_Name());

                        linearLayout.addView(rowView);
                    }


                } else {
                    // With no records, the header is not added and the table stays empty.
                    Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_LONG).show();
                }

                activity.pDialog.dismiss();
            } catch (Exception e) {
                activity.pDialog.dismiss();
                e.printStackTrace();
            }


            // Built after the try/catch, so this notice appears whether the table was built or
            // loading failed.
            String message="Dear Members,\n\nPlease accept our apologies for the incomplete information.\n" +
                    "We are still working on the executive members list and the "+
                    "details of members left out will be updated soon.\n\n"+
                    "Inconvenience regretted.\nNorthwind Team";

            // Closes the dialog on this path too, before the information dialog opens.
            activity.pDialog.dismiss();
            activity.showDialogInfo(message);
        }
    }


}
