/*
 * Shows brand logos and names in a table three to a row, and stars each brand that has a scheme
 * notification row. onCreateView starts SchemeBrandImagesAsyn, whose background step does nothing,
 * so all work runs in onPostExecute on the UI thread: it loads notification rows, calls
 * getAllBrandImages and reads brands from the AllBrand_DataByFlag singleton. With no brands it
 * starts SaveBrandImageData with this fragment as listener, and imageFetchComplete reruns the task
 * to build the table. Tapping a brand opens BrandSchemeListFragment with its name and a remark
 * string.
 */
package com.welbedor.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.R;
import com.caldenix.data.AllBrand_DataByFlag;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.caldenix.util.ShowLogClass;
import com.zenrilix.SaveBrandImageData;
import com.custom.lisner.FetchImageCompleteLisner;
import com.zalnevan.SuperFragment;

import java.util.ArrayList;

public class SchemeFragment extends SuperFragment implements FetchImageCompleteLisner{
	
	String mobile="", TAG = "SchemeFragment";
	/**
	 * A brand whose name equals any row's Brand_Type gets its star shown.
	 */
	ArrayList<SchemeNotificationModel> schemeNotificationData;
	DBAdapter dbAdapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.price_drop_list_layout, container, false);
		loadTopbuttonLisners(rootView, "Scheme", R.drawable.scheme_icon_sm, true);
		dbAdapter = activity.dbAdapter;
		// "3" is the prefix of every remark string passed on a tap.
		new SchemeBrandImagesAsyn(this, "3").execute();
		return rootView;
	}
	
	/**
	 * doInBackground returns at once, so the progress dialog covers only the UI-thread work in
	 * onPostExecute.
	 */
	public class SchemeBrandImagesAsyn extends AsyncTask<String, Void, String>{
		
		ProgressDialog pDialog;
		String remark_value;
		SchemeFragment schemeFragment;
		public SchemeBrandImagesAsyn(SchemeFragment schemeFragment, String remark_value) {
			this.schemeFragment = schemeFragment;
			this.remark_value = remark_value;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setCancelable(false);
			pDialog.setMessage("Loading ....");
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
		try {
			try {
				dbAdapter = DBAdapter.getInstance(activity);
				// If this load fails, the list keeps its previous value, and the star loop below
				// then fails inside its own try and is only logged.
				schemeNotificationData = dbAdapter.getSchemeNotificationData();
				dbAdapter.Close(true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Requires the fragment to be registered under the tag "SchemeFragment"; otherwise the
			// outer catch is reached and the dialog is dismissed.
			View rootview = activity.fragmentManager.findFragmentByTag("SchemeFragment").getView();	
			TableLayout linearLayout = (TableLayout) rootview.findViewById(R.id.price_drop_layout);
			// Clearing first keeps a rerun from imageFetchComplete from duplicating rows.
			linearLayout.removeAllViews();

			TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.all_pricedrop_layout,null);
			// Worked case with 7 brands: items 0 to 2 fill row 1; item 3 fails the check against
			// 1*3, so row 1 is added and item 3 is redone in row 2; items 3 to 5 fill row 2; item
			// 6 triggers row 2's add; the final addView adds row 3 holding item 6.
			int max_view_in_row = 3;
			int total_row = 1;
			int index = 0;
			dbAdapter = DBAdapter.getInstance(activity);
			dbAdapter.getAllBrandImages("0");
			ShowLogClass.showLog(TAG, "(AllBrand_DataByFlag.getInstance().getCount()->"+AllBrand_DataByFlag.getInstance().getCount());
			if(AllBrand_DataByFlag.getInstance().getCount()>0){

				for(int i=0; i< AllBrand_DataByFlag.getInstance().getCount(); i++){

					final AllBrand_DataFields allBrandImagesModel  = AllBrand_DataByFlag.getInstance().getData(i);
					if(i < total_row*max_view_in_row){
						RelativeLayout relativeLayout = (RelativeLayout) rowView.getChildAt(index);
						ImageView brandimages;
						TextView stateTextView;
						ImageView Notificationimage;
						// Each of the three cells uses its own view ids, so the cell index picks
						// which ids to look up.
						if(index == 0){
							brandimages = (ImageView) relativeLayout.findViewById(R.id.imageView2);
							stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name1);
							Notificationimage = (ImageView) relativeLayout.findViewById(R.id.Star_icon1);
						}else{
							if(index == 1){
								brandimages = (ImageView) relativeLayout.findViewById(R.id.imageView21);
								stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name2);
								Notificationimage = (ImageView) relativeLayout.findViewById(R.id.Star_icon2);
							}
							else{
								brandimages = (ImageView) relativeLayout.findViewById(R.id.imageView22);
								stateTextView = (TextView) relativeLayout.findViewById(R.id.state_name3);
								Notificationimage = (ImageView) relativeLayout.findViewById(R.id.Star_icon3);
							}
						}
						index++;
						stateTextView.setText(allBrandImagesModel.getBrand_Name());

						try {
							// Stops at the first matching Brand_Type and skips null ones; with no
							// match the last compare hides the star, and with an empty list the
							// star keeps its layout visibility.
							for (int k = 0; k < schemeNotificationData.size(); k++) {
								String BrandType = schemeNotificationData.get(k).getBrand_Type();
								if (BrandType != null) {
									if (stateTextView.getText().toString().equals(BrandType)) {
										Notificationimage.setVisibility(View.VISIBLE);
										break;
									} else {
										Notificationimage.setVisibility(View.GONE);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The logo is Base64 text and the literal string "null" means none; a
						// decode failure is logged and the cell keeps its default background.
						if(!allBrandImagesModel.getBrand_Logo().equals("null")){
							try {
								byte[] decodedString;
								decodedString = Base64.decode(allBrandImagesModel.getBrand_Logo(), Base64.DEFAULT);
								Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

								Drawable drawable = new BitmapDrawable(getResources(),decodedByte);
								brandimages.setBackground(drawable);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// The remark is the prefix plus the item position, e.g. prefix "3" and i =
						// 4 give "34".
						final int remark = i;
						Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
						stateTextView.setTypeface(tf);
						relativeLayout.setVisibility(View.VISIBLE);
						relativeLayout.setOnClickListener(new View.OnClickListener() {
							String final_remark;
							{
								final_remark = remark_value+""+remark;
							}

							@Override
							public void onClick(View v) {
								ShowLogClass.showLog(TAG,"called schemefrag");
								if(ConnectionDetector.isInternetConnected(activity)){
									RelativeLayout RL = (RelativeLayout)v;
									// Reads the brand name from the tapped cell's fourth child, so
									// this depends on the order of the cell layout's children.
									TextView textView = (TextView) RL.getChildAt(3);
									String BrandString = textView.getText().toString();
									BrandSchemeListFragment schemeListFragment = new BrandSchemeListFragment(
											BrandString, final_remark);
									activity.changeFragmentWithTag(schemeListFragment, "BrandSchemeListFragment");
								}else{
									Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}else{
						// row is full: add it, start a new row and handle this item again
						linearLayout.addView(rowView);
						// The threshold becomes total_row * 3, e.g. 6 once the second row starts.
						total_row++;
						index = 0;
						i--;
						rowView = (TableRow) activity.layoutInflater.inflate(R.layout.all_pricedrop_layout,null);
					}
				}
				// Adds the last row, which may be only partly filled.
				linearLayout.addView(rowView);
				dbAdapter.Close(false);
			}
		} catch (Exception e) {
			// An exception ends the table build early; the dialog is also dismissed again at the
			// end.
			pDialog.dismiss();
			e.printStackTrace();
		}
		try {
			// No stored brands triggers a server fetch, and its completion callback reruns this
			// task to build the table.
			if(AllBrand_DataByFlag.getInstance().getCount() == 0){
				try {
					dbAdapter.Close(true);
				} catch (Exception e) {
				}
				if(ConnectionDetector.isInternetConnected(activity)){
					SaveBrandImageData saveBrandImageData = new SaveBrandImageData(activity);
					saveBrandImageData.setFetchImageCompleteLisner(schemeFragment);				
					saveBrandImageData.execute();
				}else{
					Toast.makeText(activity, CALDENIXConstants.noInternet, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	pDialog.dismiss();
		}

	}

	@Override
	public void imageFetchComplete() {
		// Builds a new task because an AsyncTask instance can run only once.
		new SchemeBrandImagesAsyn(this, "3").execute();
	}

	@Override
	protected void backBtnClick() {
		activity.onBackBtnAction();
	}
}
