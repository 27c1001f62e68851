/*
 * Fills the brand list of the fragment tagged "NewBrandListFragment" with brand cells, three per
 * table row, for the type code stored in activity.accesoriesType. A blocking progress dialog opens
 * before the task runs, and the background step only stores the header text. The database reads
 * and all view building run in onPostExecute on the UI thread. Each cell shows a brand name, a
 * star when a notification's brand type equals that name, and a Base64-decoded logo; clicking a
 * cell opens FinancialYearFragment when the device is online.
 */
package com.calsatra.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;

import java.util.ArrayList;

public class NewBrandListAsyn extends AsyncTask<String, Void, String>
{

    HomeActivity activity;
    String accesoriesName = "";
    /**
     * Prefix of the value passed to FinancialYearFragment; the clicked brand's list index is
     * appended to it.
     */
    String remark_value;


    public NewBrandListAsyn(HomeActivity activity, String remark_value)
    {
        this.activity = activity;
        this.remark_value = remark_value;
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.pDialog = new ProgressDialog(activity);
        activity.pDialog.setCancelable(false);
        activity.pDialog.setMessage("Loading ....");
        activity.pDialog.show();
    }


    @Override
    protected String doInBackground(String... params)
    {
        // Callers must pass at least two parameters. NewBrandListFragment passes the type code
        // first and the display name second, and only the name is used here.
        accesoriesName = params[1];

        return "";
    }


    @Override
    protected void onPostExecute(String result)
    {
            try
            {
                try {
                    activity.dbAdapter = DBAdapter.getInstance(activity);
                    // Loaded first so the star check below can use it. If loading fails, the error
                    // is printed and the list the activity already held is used instead.
                    activity.getNotificationPriceListData = activity.dbAdapter.getNotificationData();
                    activity.dbAdapter.Close(true);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Relies on the fragment having been added under this exact tag with its view
                // created. Otherwise the outer catch prints the error and the dialog is dismissed.
                View rootview = activity.fragmentManager.findFragmentByTag("NewBrandListFragment").getView();

                LinearLayout linearLayout = (LinearLayout) rootview.findViewById(R.id.brand_list_layout);
                linearLayout.removeAllViews();

                TextView headerTextView = (TextView) rootview.findViewById(R.id.state_association_txt);
                headerTextView.setText(accesoriesName);

                TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.all_brand_images_layout, null);

                // row counts the rows started so far, and j is the next slot, 0 to 2, in rowView.
                // An item whose index is below row * 3 goes into the current row.
                int row = 1;
                int j = 0;

                activity.dbAdapter = DBAdapter.getInstance(activity);
                ArrayList<AllBrand_DataFields> allBrand_DataFields = activity.dbAdapter.getAllBrandImages2(activity.accesoriesType);

                if (allBrand_DataFields.size() > 0) {
                    for (int i = 0; i < allBrand_DataFields.size(); i++) {
                        final AllBrand_DataFields allBrandImagesModel = allBrand_DataFields.get(i);
                        if (i < row * 3) {
                            RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
                            ImageView brandimages;
                            TextView stateTextView;
                            ImageView Notification_Star_Icon;

                            if (j == 0) {
                                brandimages= (ImageView) relativeLayout.findViewById(R.id.imageView2);
                                stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name1);
                                Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon1);
                            } else if (j == 1) {
                                brandimages= (ImageView) relativeLayout.findViewById(R.id.imageView21);
                                stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name2);
                                Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon2);
                            } else {
                                brandimages= (ImageView) relativeLayout.findViewById(R.id.imageView22);
                                stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name3);
                                Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon3);
                            }

                            j++;
                            stateTextView.setText(allBrandImagesModel.getBrand_Name());

                            try {
                                // The star is shown for the first notification whose brand type
                                // equals the cell's name, and the loop stops there. Each earlier
                                // non-match hides it, so with no match it ends hidden, and with no
                                // notifications it keeps its layout state.
                                for(int k=0;k<activity.getNotificationPriceListData.size();k++){
                                    activity.BrandType = activity.getNotificationPriceListData.get(k).getBrand_Type().toString();
                                    if (activity.BrandType!=null) {
                                        if (stateTextView.getText().toString().equals(activity.BrandType)) {
                                            Notification_Star_Icon.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            Notification_Star_Icon.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // A logo stored as the text "null" is skipped. A decode failure is
                            // printed, and the cell still gets its name and click handler.
                            if(!allBrandImagesModel.getBrand_Logo().equals("null")){
                                try {
                                    byte[] decodedString = Base64.decode(allBrandImagesModel.getBrand_Logo(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    Drawable drawable = new BitmapDrawable(activity.getResources(), decodedByte);
                                    brandimages.setBackground(drawable);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            final int value = i;
                            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
                            stateTextView.setTypeface(tf);

                            relativeLayout.setVisibility(View.VISIBLE);
                            relativeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The index is appended as text, so remark_value "1" and the
                                    // fifth brand (index 4) give "14".
                                    String final_value = remark_value+value+"";
                                    if (ConnectionDetector.isInternetConnected(activity))
                                    {
                                        // Reads the brand name back from the cell's fourth child,
                                        // which depends on the child order in the cell layout.
                                        TextView textView = (TextView) ((RelativeLayout) v).getChildAt(3);
                                        String BrandString = textView.getText().toString();
                                        activity.changeFragmentWithTag(new FinancialYearFragment(BrandString,accesoriesName,final_value), "FinancialYearFragment");

                                    } else {
                                        Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();
                                    }



                                }
                            });

                        } else {
                            // The current row is full, so it is added and a new row is inflated. i
                            // is decremented so that the loop's i++ revisits the same brand, which
                            // then lands in slot 0 of the new row. With seven brands, indexes 0-2
                            // fill row 1, 3-5 fill row 2, and 6 fills row 3.
                            linearLayout.addView(rowView);
                            row++;
                            j = 0;
                            i--;
                            rowView = (TableRow) activity.layoutInflater.inflate(R.layout.all_brand_images_layout, null);
                        }
                    }

                    // Adds the last row, which may be only partly filled and is never added inside
                    // the loop.
                    linearLayout.addView(rowView);

                }
            }catch(Exception e){
                activity.pDialog.dismiss();
                e.printStackTrace();
            }

            activity.pDialog.dismiss();

    }
}
