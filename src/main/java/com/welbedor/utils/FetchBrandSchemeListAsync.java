/*
 * Fetches the effective date of each month's scheme for a brand over SOAP, then fills the brand
 * fragment's list. It builds rows of three month cells, one cell per financial-year entry from
 * CALDENIXUtil. A cell shows a star when a locally stored scheme notification has the same brand
 * and month. Tapping a cell starts SchemeDownloadDialogAsynch with the brand, a request date built
 * from the cell text, and the shown effective date. onPostExecute needs the fragment tagged
 * "BrandSchemeListFragment" to be attached, and it matches against the brand text already in its
 * header.
 */
package com.welbedor.utils;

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
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class FetchBrandSchemeListAsync extends AsyncTask<String, Void, String> {
	ProgressDialog pDialog;
	final String SOAP_ACTION = "http://service.com/getSchemeDetailEffectDateByBrand";
	final String METHOD_NAME = "getSchemeDetailEffectDateByBrand";
	String TAG = "SchemeListAsync";
	HomeActivity activity;
	DBAdapter dbAdapter;
	/**
	 * The list is filled from the database in onPostExecute and read for each cell when the stars
	 * are decided.
	 */
	ArrayList<SchemeNotificationModel> getSchemeNotificationList;
	String newBrandName,notificationMonth,monthName,brandName;
	String remark_value;

	public FetchBrandSchemeListAsync(HomeActivity activity, DBAdapter dbAdapter,String remark) {
		this.activity = activity;
		this.dbAdapter = dbAdapter;
		this.remark_value=remark;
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
		WebServiceCaller serviceCaller = new WebServiceCaller();
		ArrayList<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
		PropertyInfo info = serviceCaller.createPropertyInfo("photType",
				params[0]);
		propertyInfoList.add(info);
		info = serviceCaller.createPropertyInfo("brand", params[1]);
		propertyInfoList.add(info);
		// brandName is stored, but onPostExecute matches and sends the header text held in
		// newBrandName.
		brandName=params[1];
		String result = serviceCaller.getResponseValue(SOAP_ACTION,METHOD_NAME, propertyInfoList);
		ShowLogClass.showLog(TAG, "result value-->" + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// A fresh DBAdapter instance replaces the one passed in. If loading fails, the list
			// stays null; the star loop then throws, and e3 catches it, so the stars are left as
			// they were.
			dbAdapter = DBAdapter.getInstance(activity);
			getSchemeNotificationList = dbAdapter.getSchemeNotificationData();
			dbAdapter.Close(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			// Dismissing here is needed because this return skips the dismiss at the end.
			if (result == null) {
				Toast.makeText(activity, "No response", Toast.LENGTH_SHORT).show();
				pDialog.dismiss();
				return;
			}

			// Invalid JSON throws before any view changes; the outer catch logs it and the dialog
			// is still dismissed below.
			JSONObject jsonObject = new JSONObject(result);
			View rootview = activity.fragmentManager.findFragmentByTag("BrandSchemeListFragment").getView();

			LinearLayout linearLayout = (LinearLayout) rootview.findViewById(R.id.brand_list_layout);
			// Clearing first keeps a rerun from adding rows twice.
			linearLayout.removeAllViews();
			// Each inflated TableRow holds three RelativeLayout cells, and relaInc picks the next
			// free one.
			TableRow rowView = (TableRow) activity.layoutInflater.inflate(R.layout.pricedrop_financialyear_layout, null);

			TextView txt_brandname = (TextView) rootview.findViewById(R.id.state_association_txt);
			newBrandName = txt_brandname.getText().toString();

			RelativeLayout relativeLayout;
			JSONObject schemeObj;
			final ArrayList<String> financialYearList =new ArrayList<String>();
			financialYearList.clear();
			
			financialYearList.addAll((CALDENIXUtil.getFinancialYearArray()));
			// rowInc counts the rows started so far. Index i belongs to that row while i < rowInc
			// * 3.
			int rowInc = 1;
			int relaInc = 0;
			if (financialYearList.size()>0) {
				JSONArray jsonArray = null;
				if (jsonObject != null && jsonObject.has("Scheme")) {
					jsonArray = jsonObject.getJSONArray("Scheme");

				}
				for (int i = 0; i < financialYearList.size(); i++) {
					// Each row holds three cells; once full, add it and retry this index on a fresh row
					if (i >= rowInc * 3) {
						linearLayout.addView(rowView);
						relaInc = 0;
						rowInc++;
						// Trace for seven months: i 0 to 2 fill row 1. At i=3 row 1 is added,
						// rowInc becomes 2, and i drops to 2, so the loop's increment retries 3 on
						// the new row. At i=6 the same happens again, and month 6 sits alone in
						// the last row.
						i--;
						rowView = (TableRow) activity.layoutInflater.inflate(R.layout.pricedrop_financialyear_layout, null);
						continue;
					}

					relativeLayout = (RelativeLayout) rowView
							.getChildAt(relaInc);

					TextView month_year=null;
					TextView dateTextView=null;
					ImageView NotificationStarIcon=null;

					// Each cell's child views have their own ids ending in 1, 2 or 3, so the id
					// set follows the cell's position.
					if (relaInc == 0) {
						month_year = (TextView) relativeLayout
								.findViewById(R.id.month_year1);
						dateTextView = (TextView) relativeLayout
								.findViewById(R.id.date1);
						NotificationStarIcon = (ImageView) relativeLayout
								.findViewById(R.id.Star_icon1);
						
					} else if (relaInc == 1) {
						
						month_year = (TextView) relativeLayout
								.findViewById(R.id.month_year2);
						dateTextView = (TextView) relativeLayout
								.findViewById(R.id.date2);
						NotificationStarIcon = (ImageView) relativeLayout
								.findViewById(R.id.Star_icon2);
					} else  {
						
						month_year = (TextView) relativeLayout
								.findViewById(R.id.month_year3);
						dateTextView = (TextView) relativeLayout
								.findViewById(R.id.date3);
						NotificationStarIcon = (ImageView) relativeLayout
								.findViewById(R.id.Star_icon3);
					} 
					relaInc++;

					if (jsonArray != null && i < jsonArray.length()) {
						// The "Scheme" array is read by the same index as the year list; months
						// past a shorter array show no date.
						schemeObj = jsonArray.getJSONObject(i);
						if (schemeObj.has("Effective Date")) {
							String dateString = schemeObj.getString("Effective Date");

							// "NA" in any case clears the date. Other values get the "WED: "
							// prefix, which the click handler strips off again.
							if(!dateString.equalsIgnoreCase("NA")){
								dateTextView.setText("WED: "+dateString+"");

							}
							else{
								dateTextView.setText("");
							}

						}
					}
					// The month text must look like "<month> <year>", since both the star check
					// and the click handler split it on a space.
					month_year.setText(financialYearList.get(i)+"");
					try {
						for (int k = 0; k < getSchemeNotificationList.size(); k++) {
							String brand_value= getSchemeNotificationList.get(k).getBrand_Type();
							String date = getSchemeNotificationList.get(k).getDate().toString();
							try {
								// The stored date must start with a 1-based month number before
								// the first slash. For example "3/..." gives 3, and 2 is passed to
								// the month-name lookup.
								int monthNumber = Integer.parseInt(date.split("/")[0]);
								notificationMonth = CALDENIXUtil.getMonthNameFromMonthNumber(monthNumber-1);
							} catch (Exception e2) {
								notificationMonth = null;
								e2.printStackTrace();
							}
							try {
								// A date that fails to parse leaves notificationMonth null, so its row is
								// skipped.
								if(notificationMonth != null){
									monthName = month_year.getText().toString().split(" ")[0];

									// Show the star when a stored notification matches this brand and month
									if(newBrandName.equals(brand_value) && monthName.equals(notificationMonth)){
										NotificationStarIcon.setVisibility(View.VISIBLE);
										// The first match leaves the star visible and stops the
										// loop. Entries before it hide the star, and with no match
										// the last parsed entry hides it. An empty list leaves the
										// star untouched.
										break;
									}
									else{
										NotificationStarIcon.setVisibility(View.GONE);
									}
								}
							} catch (Exception e2) {
								e2.printStackTrace();
								// Any exception in the comparison ends the scan for this cell.
								break;
							}
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					final int id=i;
					// The font is loaded from assets again for every cell.
					Typeface tf = Typeface.createFromAsset(activity.getAssets(),"font/arial.ttf");
					month_year.setTypeface(tf);
					relativeLayout.setVisibility(View.VISIBLE);

					relativeLayout.setOnClickListener(new View.OnClickListener() {
						String final_remark=remark_value+id;
						// These run when the listener is created, not on click. For example remark
						// "1" and index 4 give "14", which becomes 14. A remark that does not form
						// a number throws here, and the outer catch ends the row building.
						int final_remark_value=Integer.parseInt(final_remark);
						@Override
						public void onClick(View v) {
							RelativeLayout rl=(RelativeLayout) v;
							// The cell layout is assumed to hold the month text at child 2, the
							// date at child 4 and the star at child 1.
							TextView month_Textview=(TextView) rl.getChildAt(2);
							TextView date_Textview=(TextView) rl.getChildAt(4);
							ImageView iv=(ImageView) rl.getChildAt(1);

							String [] presentdate=month_Textview.getText().toString().split(" ");

							String YearNum=presentdate[1];
							String monthText=presentdate[0];
							String monthNumber=CALDENIXUtil.getMonthByNumber(monthText);
							String dateNum=CALDENIXUtil.getCurrentDay();
							// The request date is the year token, then the month number from the
							// month token, then today's day number, joined with hyphens.
							String requestDate=YearNum+"-"+monthNumber+"-"+dateNum;
							String effectiveDate=date_Textview.getText().toString().replace("WED: ","");
							// The thread-pool executor lets several downloads run at once instead
							// of queuing on the serial executor. The brand appears twice among the
							// parameters.
							new SchemeDownloadDialogAsynch(activity,iv,final_remark_value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"0",newBrandName,requestDate,newBrandName,effectiveDate);
						}
					});

				}
				// The last row, full or partial, is added only after the loop.
				linearLayout.addView(rowView);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		pDialog.dismiss();

	}

}
