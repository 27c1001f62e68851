/*
 * Screen listing the brands of one accessory category under a "Price List" header. The constructor
 * maps the category name to a code stored on the activity. onCreateView builds the header and
 * navigation buttons, then starts NewBrandListAsyn, which fills this fragment's list through a tag
 * lookup. The fragment must therefore be added under the tag "NewBrandListFragment".
 */
package com.calsatra.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenix.HomeActivity;
import com.caldenix.R;

public class NewBrandListFragment extends Fragment {

    HomeActivity activity;

    /**
     * Both are set only by the three-argument constructor; with the no-argument constructor they
     * stay "" and null.
     */
    String nameAssecories = "", remark_value;

    int isfirstTime = 0;

    public NewBrandListFragment() {
    }

    public NewBrandListFragment(HomeActivity activity, String accesoriesTypes, String remark_value) {


        // Matching ignores case: "Mobiles" maps to "0", "Insurance" to "1", and any other name to
        // "2". The code is written to the activity at once, so the most recently constructed
        // fragment decides the type the brand query uses.
        if (accesoriesTypes.equalsIgnoreCase("Mobiles")) {
            activity.accesoriesType = "0";
        } else if (accesoriesTypes.equalsIgnoreCase("Insurance")) {
            activity.accesoriesType = "1";
        } else {
            activity.accesoriesType = "2";
        }
        this.nameAssecories = accesoriesTypes;
        this.remark_value = remark_value;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.brand_list_xml, container, false);

        // The constructor's activity argument is not kept, so the field is taken from the host
        // here, before any listener or the task uses it.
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




        /*******  Load CityAssociation Header Layout *****/
        final LinearLayout mCityAssociationHeaderLayout = (LinearLayout) rootView.findViewById(R.id.city_association_header_layout);
        mCityAssociationHeaderLayout.setVisibility(View.VISIBLE);

        final TextView mStateAssociationHeaderText = (TextView) rootView.findViewById(R.id.header_text);
        mStateAssociationHeaderText.setText("Price List");

        TextView welcomeTextView=(TextView)rootView.findViewById(R.id.welcome_user_text);
        welcomeTextView.setText("Welcome " + activity.user.getUserName(activity));


        final ImageView tagImageView = (ImageView) rootView.findViewById(R.id.tag_img);
        final TextView tagdescTextView = (TextView) rootView.findViewById(R.id.tag_txt);
        tagImageView.setBackground(getResources().getDrawable(R.drawable.price_list_sm));
        tagdescTextView.setText("Price List");

        // Passes the type code first and the display name second, matching the params[1] read in
        // NewBrandListAsyn.
        new NewBrandListAsyn(activity, remark_value).execute(activity.accesoriesType, nameAssecories);


        return rootView;
    }
}
