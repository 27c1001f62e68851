/*
 * Builds the brand grid of the price-drop screen on the UI thread, because doInBackground does
 * nothing. onPostExecute loads the pending price-drop notifications and fills the
 * AllBrand_DataByFlag singleton from the database. It then lays out the brands three per TableRow
 * in price_drop_layout, shows a star on brands with notifications and opens
 * PriceDropFinancialYearFragment on click. When no brands are cached, it starts SaveBrandImageData
 * with the fragment as completion listener. The progress dialog and the DB adapter are kept in
 * fields of HomeActivity that are shared with other tasks.
 */
package com.solvivan.utils;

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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.data.AllBrand_DataByFlag;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.ConnectionDetector;
import com.zenrilix.SaveBrandImageData;

public class PriceDropAsyn extends AsyncTask<String, Void, String> {

	HomeActivity activity;
	PriceDropFragment priceDropFragment;

	/**
	 * getActivity() is null if the fragment is not attached, and a host other than HomeActivity
	 * throws ClassCastException, so construct this only from an attached fragment.
	 */
	public PriceDropAsyn(PriceDropFragment priceDropFragment) {
		this.priceDropFragment = priceDropFragment;
		activity = (HomeActivity) priceDropFragment.getActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is stored on the activity, so this task's onPostExecute and other tasks that
		// use the same field act on whichever dialog was created last.
		activity.pDialog = new ProgressDialog(activity);
		activity.pDialog.setCancelable(false);
		activity.pDialog.setMessage("Loading ....");
		activity.pDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		// The empty result is not used; all loading happens in onPostExecute on the UI thread.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			try {
				// Loads notifications first so the star check below can match against them; if
				// this fails, the activity keeps its previous list.
				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.getNotificationPriceDropData = activity.dbAdapter
						.getPricedrop_NotificationData();
				activity.dbAdapter.Close(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the fragment is not added under this tag or has no view, the NullPointerException
			// goes to the outer catch, which only dismisses the dialog.
			final View rootview = activity.fragmentManager.findFragmentByTag(
					"PriceDropFragment").getView();

			TableLayout linearLayout = (TableLayout) rootview
					.findViewById(R.id.price_drop_layout);
			linearLayout.removeAllViews();

			TableRow rowView = (TableRow) activity.layoutInflater.inflate(
					R.layout.all_pricedrop_layout, null);

			int j = 0, row = 1;
			ImageView Notificationimage = null;
			try {
				activity.dbAdapter = DBAdapter.getInstance(activity);
			} catch (Exception e) {
			}
			// This call fills the AllBrand_DataByFlag singleton that the loop reads, so it must
			// run before the count check.
			activity.dbAdapter.getAllBrandImages("0");
			if (AllBrand_DataByFlag.getInstance().getCount() > 0) {
				for (int i = 0; i < AllBrand_DataByFlag.getInstance().getCount(); i++) {

					final AllBrand_DataFields allBrandImagesModel = AllBrand_DataByFlag
							.getInstance().getData(i);
					final int remark = i;

					// Each row has three cells (j = 0..2). For example, with five brands, i = 0..2
					// fill row 1. At i = 3 the else branch adds the row, inflates a new one and
					// steps i back, and i = 3..4 then fill cells 0 and 1 of row 2.
					if (i < row * 3) {

						RelativeLayout relativeLayout = (RelativeLayout) rowView
								.getChildAt(j);
						ImageView brandimages;
						TextView stateTextView;
						if (j == 0) {
							brandimages = (ImageView) relativeLayout
									.findViewById(R.id.imageView2);
							stateTextView = (TextView) relativeLayout
									.findViewById(R.id.state_name1);
							Notificationimage = (ImageView) relativeLayout
									.findViewById(R.id.Star_icon1);
						} else if (j == 1) {
							brandimages = (ImageView) relativeLayout
									.findViewById(R.id.imageView21);
							stateTextView = (TextView) relativeLayout
									.findViewById(R.id.state_name2);
							Notificationimage = (ImageView) relativeLayout
									.findViewById(R.id.Star_icon2);
						} else {
							brandimages = (ImageView) relativeLayout
									.findViewById(R.id.imageView22);
							stateTextView = (TextView) relativeLayout
									.findViewById(R.id.state_name3);
							Notificationimage = (ImageView) relativeLayout
									.findViewById(R.id.Star_icon3);
						}
						j++;

						stateTextView.setText(allBrandImagesModel
								.getBrand_Name());
						try {
							// The star becomes visible at the first notification whose brand type
							// equals this brand name. A non-matching entry hides it, and an empty
							// list leaves it as it was.
							for (int l = 0; l < activity.getNotificationPriceDropData
									.size(); l++) {
								String BrandType = activity.getNotificationPriceDropData
										.get(l).getBrand_Type().toString();
								if (BrandType != null) {
									if (stateTextView.getText().toString()
											.equals(BrandType)) {
										Notificationimage
												.setVisibility(View.VISIBLE);
										break;
									} else {
										Notificationimage
												.setVisibility(View.GONE);
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						

						// Logos stored as the text "null" are skipped. Other logos are decoded
						// from Base64 into a bitmap background, and a decode error is only logged.
						if (!allBrandImagesModel.getBrand_Logo()
								.equals("null")) {
							try {
								byte[] decodedString = Base64.decode(
										allBrandImagesModel.getBrand_Logo(),
										Base64.DEFAULT);

								Bitmap decodedByte = BitmapFactory
										.decodeByteArray(decodedString, 0,
												decodedString.length);
								Drawable drawable = new BitmapDrawable(activity
										.getResources(), decodedByte);
								brandimages.setBackground(drawable);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						Typeface tf = Typeface.createFromAsset(
								activity.getAssets(), "font/arial.ttf");

						stateTextView.setTypeface(tf);

						relativeLayout.setVisibility(View.VISIBLE);

						relativeLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										// The tag is "2" followed by the brand index, for example
										// the fifth brand (i = 4) gives "24".
										// PriceDropFinancialYearListAsyn later appends a month
										// index and parses the result as an int.
										String final_remark = "2" + remark;

										if (ConnectionDetector
												.isInternetConnected(activity)) {
											RelativeLayout ll = (RelativeLayout) v;
											// Child 3 of the cell is taken to be the brand-name
											// TextView, which depends on the child order in
											// all_pricedrop_layout.
											TextView branname = (TextView) ll
													.getChildAt(3);
											activity.priceListMobileString = branname
													.getText().toString();
											activity.changeFragmentWithTag(
													new PriceDropFinancialYearFragment(
															activity,
															activity.priceListMobileString,
															final_remark),
													"PriceDropFinancialYearFragment");

										} else {
											Toast.makeText(
													activity,
													CALDENIXConstants.noInternet,
													Toast.LENGTH_SHORT).show();
										}

									}
								});
					} else {
						// Row is full: add it, start a new row and retry this item
						linearLayout.addView(rowView);
						rowView = (TableRow) activity.layoutInflater.inflate(
								R.layout.all_pricedrop_layout, null);
						row++;
						j = 0;
						i--;
					}

				}

				// Adds the last, possibly partly filled row, which the loop never commits.
				linearLayout.addView(rowView);
			}

			activity.dbAdapter.Close(true);
		} catch (Exception e) {
			// Dismisses on failure; the dismiss at the end of the method runs as well.
			activity.pDialog.dismiss();
			e.printStackTrace();
		}

		try {
			// With no cached brands, fetches brand images when online and registers the fragment
			// as the listener for when they are done.
			if (AllBrand_DataByFlag.getInstance().getCount() == 0) {
				try{
				activity.dbAdapter.Close(true);}catch(Exception e){}
				if (ConnectionDetector.isInternetConnected(activity)) {
					SaveBrandImageData mobileImages = new SaveBrandImageData(
							activity);
					mobileImages.setFetchImageCompleteLisner(priceDropFragment);
					mobileImages.execute();
				} else {
					Toast.makeText(activity, CALDENIXConstants.noInternet,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
		activity.pDialog.dismiss();
	}
}
