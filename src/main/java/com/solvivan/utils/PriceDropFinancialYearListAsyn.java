/*
 * Fetches the price-drop effective dates for one brand in the background. On the UI thread it
 * builds a grid of financial-year months, three per row, in the fragment's brand_list_layout. Each
 * month cell shows its "WED:" date and a star when a notification matches both the brand and the
 * month name. Clicking a cell starts FilePriceDropasyn, which is given a date built from the cell
 * label, the effective date and a numeric id. The dialog, the DB adapter and the newBrandName and
 * brand fields live on HomeActivity and are shared with other tasks.
 */
package com.solvivan.utils;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXUtil;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceDropFinancialYearListAsyn extends
		AsyncTask<String, Void, String> {

	HomeActivity activity;
	String TAG = "PriceDropFinancialYearListAsyn";
	String final_remark;

	public PriceDropFinancialYearListAsyn(HomeActivity activity,
			String final_remark) {
		this.activity = activity;
		this.final_remark = final_remark;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.pDialog = new ProgressDialog(activity);
		activity.pDialog.setCancelable(false);
		activity.pDialog.setMessage("Loading ....");
		activity.pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		WebServiceCaller serviceCaller = new WebServiceCaller();
		// The fragment passes "0" and the brand name. The raw response string goes unchanged to
		// onPostExecute.
		return serviceCaller.getPriceDropEffectDateByBrand(params[0],
				params[1]);
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			try {
				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.getNotificationPriceDropData = activity.dbAdapter
						.getPricedrop_NotificationData();
				activity.dbAdapter.Close(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed call ("") or malformed response throws here, is reported below and the whole
			// list is skipped; the null check below cannot be true.
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject == null) {
				ShowLogClass.showLog(TAG, "called null");
			} else {
				ShowLogClass.showLog(TAG, "called not null");
			}

			final View rootview = activity.fragmentManager.findFragmentByTag(
					"PriceDropFinancialYearFragment").getView();

			LinearLayout linearLayout = (LinearLayout) rootview
					.findViewById(R.id.brand_list_layout);
			linearLayout.removeAllViews();
			TableRow rowView = (TableRow) activity.layoutInflater.inflate(
					R.layout.pricedrop_financialyear_layout, null);
			ImageView Notificationimage = null;

			TextView txt_brandname = (TextView) rootview
					.findViewById(R.id.state_association_txt);
			// newBrandName is read back from the header text set by the fragment and is used both
			// for star matching and in the click handler.
			activity.newBrandName = txt_brandname.getText().toString();

			int j = 0, row = 1;
			ArrayList<String> financialArrayList = new ArrayList<String>();
			// The month labels come from the utility class; if the list is empty, no row is added
			// at all.
			financialArrayList = CALDENIXUtil.getFinancialYearArray();
			if (financialArrayList.size() > 0) {
				JSONArray jsonArray = null;
				if (jsonObject != null) {
					if (jsonObject.has("PriceDrop")) {
						jsonArray = jsonObject.getJSONArray("PriceDrop");
					}
				}
				for (int i = 0; i < financialArrayList.size(); i++) {

					// Uses the same three-per-row scheme as the brand grid: j picks the cell, and
					// at i == row * 3 the else branch adds the row and retries the same i.
					if (i < row * 3) {

						RelativeLayout relativeLayout = (RelativeLayout) rowView
								.getChildAt(j);

						TextView month_year, date_tv;
						if (j == 0) {
							month_year = (TextView) relativeLayout
									.findViewById(R.id.month_year1);
							date_tv = (TextView) relativeLayout
									.findViewById(R.id.date1);
							 Notificationimage = (ImageView) relativeLayout
										.findViewById(R.id.Star_icon1);
						} else if (j == 1) {
							month_year = (TextView) relativeLayout
									.findViewById(R.id.month_year2);
							date_tv = (TextView) relativeLayout
									.findViewById(R.id.date2);
							 Notificationimage = (ImageView) relativeLayout
										.findViewById(R.id.Star_icon2);
						} else {
							month_year = (TextView) relativeLayout
									.findViewById(R.id.month_year3);
							date_tv = (TextView) relativeLayout
									.findViewById(R.id.date3);
							 Notificationimage = (ImageView) relativeLayout
										.findViewById(R.id.Star_icon3);
						}
						j++;

						if (jsonArray != null && i < jsonArray.length()) {
							// Assumes the i-th "PriceDrop" entry belongs to the i-th
							// financial-year month; months past a shorter array show no date.
							JSONObject jsonPriceObj = jsonArray
									.getJSONObject(i);
							if (jsonPriceObj.has("Effective Date")) {
								String effectiveDate = jsonPriceObj
										.getString("Effective Date");
								// "NA" leaves the date blank. Any other value gets the "WED: "
								// prefix, which the click handler strips again.
								if (!effectiveDate.equalsIgnoreCase("NA")) {
									date_tv.setText("WED: "
											+ jsonPriceObj
													.getString("Effective Date"));
								} else {
									date_tv.setText("");
								}
							}
						}

						month_year.setText(financialArrayList.get(i));
						try{
						// The first "/"-separated part of a notification date is taken as a
						// 1-based month number, for example "3/..." gives index 2. It is turned
						// into a month name and compared with the first word of the cell label,
						// and the notification's brand must also equal newBrandName.
						// activity.brand is overwritten on each pass.
						for (int l = 0; l < activity.getNotificationPriceDropData
								.size(); l++) {
							activity.brand = activity.getNotificationPriceDropData
									.get(l).getBrand_Type().toString();
							String Date = activity.getNotificationPriceDropData
									.get(l).getDate().toString();
							String month = null;
							try {
								month = CALDENIXUtil
										.getMonthNameFromMonthNumber(Integer
												.parseInt(Date.split("/")[0]) - 1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (month != null) {
								String month_year_date = month_year.getText()
										.toString();
								String Monthname = month_year_date.split(" ")[0];

								if (activity.newBrandName
										.equals(activity.brand) && Monthname.equals(month)) {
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

						Typeface tf = Typeface.createFromAsset(
								activity.getAssets(), "font/arial.ttf");
						month_year.setTypeface(tf);

						relativeLayout.setVisibility(View.VISIBLE);
						final int id = i;
						relativeLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Appends the month index to the brand tag, for example
										// "24" + 5 gives "245", which is parsed to 245 and used as
										// the FilePriceDropasyn id. A null final_remark, as after
										// re-creation, makes parseInt throw.
										String remark = "" + final_remark + id;
										int remark_value = Integer
												.parseInt(remark);
										final RelativeLayout ll = (RelativeLayout) v;
										// Children 2, 4 and 1 are taken to be the month label, the
										// date text and the image, which depends on the child
										// order in pricedrop_financialyear_layout.
										TextView datetxt = (TextView) ll
												.getChildAt(2);
										TextView date_tv_WED = (TextView) ll
												.getChildAt(4);
										ImageView imageView= (ImageView) ll.getChildAt(1); 

										String[] datesplit = datetxt.getText()
												.toString().split(" ");
										// Joins the label's second word, getMonthByNumber of its
										// first word and the current day with "-"; a label without
										// a space throws ArrayIndexOutOfBoundsException.
										String formatedDate = datesplit[1]+"-"+CALDENIXUtil.getMonthByNumber(datesplit[0])+"-"+CALDENIXUtil.getCurrentDay();
										
										String date_WED = date_tv_WED.getText()
												.toString().replace("WED: ", "");

										FilePriceDropasyn price = new FilePriceDropasyn(
												activity,imageView,remark_value);
										// The thread pool lets several file lookups run at once
										// instead of queuing behind other serial AsyncTasks. The
										// five arguments map to FilePriceDropasyn's params[0..4],
										// and the brand is passed twice: once for the request and
										// once for the folder name.
										price.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												"0", activity.newBrandName,
												formatedDate,
												activity.newBrandName,
												date_WED);
										}
								});
					} else {
						// Row is full: add it, start a new row and retry this item
						linearLayout.addView(rowView);
						rowView = (TableRow) activity.layoutInflater.inflate(
								R.layout.pricedrop_financialyear_layout, null);
						row++;
						j = 0;
						i--;
					}

				}

				// Adds the last, possibly partly filled row.
				linearLayout.addView(rowView);
			}
			activity.pDialog.dismiss();
		} catch (JSONException e) {
			// A failed call or unparsable response ends up here with a toast, and the grid stays
			// empty.
			Toast.makeText(activity, "Please check your network connection or contact to Admin", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			activity.pDialog.dismiss();
			e.printStackTrace();
		}
		// This runs on every path, so the dialog also closes after the JSON failure toast.
		activity.pDialog.dismiss();
	}
}
