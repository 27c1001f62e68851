/*
 * Builds the top "Price List" screen. It wires the home, back and settings buttons to the
 * activity, sets the header, welcome and tagline views, logs the call, and starts PriceListAsyn to
 * fill the category list. The task finds this fragment by the tag "PriceListFragment", so the
 * fragment must be added under that tag.
 */
package com.calsatra.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.util.ShowLogClass;

public class PriceListFragment extends Fragment {

    HomeActivity activity;

    /**
     * Used only as the log tag here; the lookup in PriceListAsyn uses its own copy of the same
     * text.
     */
    String TAG = "PriceListFragment";

    int firstTime = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pricelist_layout, container, false);

        // Taken before the listeners are set and before the task starts, since both use it.
        activity = (HomeActivity) getActivity();

        /******** Home click ************/
        final Button homeButton = (Button) rootView.findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setHomeFragment();
            }
        });


        /******** Back click ************/
        final Button backButton = (Button) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackBtnAction();
            }
        });

        /******** Settings click ************/
        final Button settingsButton = (Button) rootView.findViewById(R.id.setting_btn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startSettingDialog();
            }
        });

        TextView headerTextView = (TextView) rootView.findViewById(R.id.header_text);
        headerTextView.setText("Price List");

        TextView welcomeTextView=(TextView)rootView.findViewById(R.id.welcome_user_text);
        welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));

        /*****Tagline************/
        final ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
        final TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
        tagImageView.setBackground(getResources().getDrawable(R.drawable.price_list_sm));
        tagdescTextView.setText("Price List");


        ShowLogClass.showLog(TAG, "price listcalled");
        // Runs with no arguments because the task reads everything from the activity and the
        // database. The list is built later, in the task's onPostExecute, which looks this
        // fragment up by tag.
        new PriceListAsyn(activity).execute();


        return rootView;
    }

}
