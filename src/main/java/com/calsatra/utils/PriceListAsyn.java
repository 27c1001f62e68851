/*
 * Builds the category cell of the price list screen in onPostExecute on the UI thread; the
 * background step does nothing. It loads notification data, keeps the accessory name of the last
 * notification, and fills the first cell of a row inside the fragment tagged "PriceListFragment"
 * with "Mobiles". That cell is starred when the names match. Clicking a cell opens
 * NewBrandListFragment for "Mobiles" and shows an under-development dialog for any other name.
 * Afterwards, whether or not building threw, a disclaimer dialog is shown when the activity's
 * oneTimePopup flag is set.
 */
package com.calsatra.utils;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.db.DBAdapter;

public class PriceListAsyn extends AsyncTask<String, Void, String>
{

    HomeActivity activity;

    public PriceListAsyn(HomeActivity activity)
    {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params)
    {

        return "";
    }


    @Override
    protected void onPostExecute(String result)
    {

        try
        {

            try {
                activity.dbAdapter = DBAdapter.getInstance(activity);
                // Loaded before the loop below reads it. A failure is printed, and the list the
                // activity already held is used.
                activity.getNotificationPriceListData = activity.dbAdapter.getNotificationData();
                activity.dbAdapter.Close(true);
            }catch (Exception e){
                e.printStackTrace();
            }

            String getAccessoriesType = null;
            try {
                // Each pass overwrites the variable, so only the last notification's accessory
                // name is kept; with no notifications it stays null.
                for(int i=0;i<activity.getNotificationPriceListData.size();i++){
                    getAccessoriesType  = activity.getNotificationPriceListData.get(i).getAccessories().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final View rootview = activity.fragmentManager.findFragmentByTag("PriceListFragment").getView();

            final LinearLayout linearLayout = (LinearLayout) rootview.findViewById(R.id.price_list_layout);
            // Clearing first stops cells from an earlier run from being added again.
            linearLayout.removeAllViews();

            TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.price_list_accessories_layout, null);

            int row = 1;
            int j = 0;

            // The loop runs once, for index 0, so of the three names only "Mobiles" is placed, in
            // the first cell of the row.
            for (int i = 0; i < 1; i++)
            {
                String accesoriesType[] = {"Mobiles", "Accessories", "Insurance"};
                if ( i < row * 3 )
                {
                    RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(j);
                    TextView stateTextView;
                    ImageView Notification_Star_Icon ;

                    if (j == 0)
                    {
                        stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name);
                        Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon1);
                    }
                    else if (j == 1)
                    {
                        stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name1);
                        Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon2);
                    } else
                    {
                        stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name2);
                        Notification_Star_Icon = (ImageView)relativeLayout.findViewById(R.id.Star_icon3);
                    }

                    j++;

                    stateTextView.setText(accesoriesType[i]);


                    // With a null name the star keeps its layout visibility. Otherwise it is shown
                    // only on an exact, case-sensitive match.
                    if(getAccessoriesType != null){
                        if (stateTextView.getText().toString().equals(getAccessoriesType)) {
                            Notification_Star_Icon.setVisibility(View.VISIBLE);
                        }else {
                            Notification_Star_Icon.setVisibility(View.GONE);
                        }
                    }


                    Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
                    stateTextView.setTypeface(tf);


                    relativeLayout.setVisibility(View.VISIBLE);


                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reads the label from the cell's fourth child, relying on that
                            // position in the cell layout.
                            TextView textView = (TextView) ((RelativeLayout) v).getChildAt(3);
                            activity.priceListMobileString = textView.getText().toString();
                            if (activity.priceListMobileString.equalsIgnoreCase("Mobiles")) {
                                // "1" is the remark value that NewBrandListAsyn prefixes to the
                                // clicked brand's index.
                                activity.changeFragmentWithTag(new NewBrandListFragment(activity, activity.priceListMobileString, "1"), "NewBrandListFragment");
                            } else {
                                activity.showDialogInfo3("UNDER DEVELOPMENT");
                            }
                        }
                    });




                }
                else
                {
                    linearLayout.addView(rowView);
                    row++;
                    j = 0;
                    i--;
                    rowView = (TableRow) activity.layoutInflater.inflate(R.layout.price_list_layout_rows, null);
                }
            }

            // The row is only added to the layout here, after the loop.
            linearLayout.addView(rowView);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String message = "This is the basic information for your quick reference, some of the price list directly provided by brands and some of the price list gathered from the market. Therefore it is advised to kindly verify from your area brand manager.";
        // Placed outside the try, so the disclaimer still appears when building the list throws.
        if (activity.oneTimePopup) {
            activity.showDialogInfo(message);
        }


    }

}
