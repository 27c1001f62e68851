/*
 * Loads the effective dates of a brand's price lists and lays out one tappable cell per
 * financial-year month, three cells to a `TableRow`, inside the `FinancialYearFragment` view.
 * Before parsing, `onPostExecute` reads the stored notification entries from the database into the
 * activity. A month shows a star when an entry matches its accessory, brand and month name.
 * Tapping a cell starts `BrandPriceListasyn` with a date built from the cell text and the cell's
 * effective date. The progress dialog lives on the activity: `onPreExecute` creates it and the
 * `finally` block dismisses it on every path.
 */
package com.calsatra.utils;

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
import com.caldenix.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialYearListAsyn extends AsyncTask<String, Void, String>{
	HomeActivity activity;
	String nameofaccessories=null;
	String remark_value;
	public FinancialYearListAsyn(HomeActivity act,String remark){
		activity = act;
		remark_value = remark;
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
		WebServiceCaller caller = new WebServiceCaller();
		String jsonRes = caller.getPriceListEffectDateByBrand(params[0], params[1]);
		// This value isn't sent to the service; it is kept for star matching and passed to the
		// download task.
		nameofaccessories=params[2];//NAME OF THE ACCESSORIES
		return jsonRes;
	}
	
	@Override
	protected void onPostExecute(String result) {
		LinearLayout parentLayout = null;
		try{
			try{
				//GET DATA FROM DB
				activity.dbAdapter = DBAdapter.getInstance(activity);
				activity.getNotificationPriceListData  = activity.dbAdapter.getNotificationData();
				// The adapter is closed right after the read; the rows stay on the activity in
				// `getNotificationPriceListData`.
				activity.dbAdapter.Close(true);
				//END
				}catch(Exception ex){
					ex.printStackTrace();
					}
			JSONObject jsonObj = new JSONObject(result);
			// If the fragment isn't attached under this tag or has no view, the resulting
			// `NullPointerException` is caught by the generic handler. No months are drawn, and
			// the dialog is still dismissed.
			View rootview = activity.fragmentManager.findFragmentByTag("FinancialYearFragment").getView();
			parentLayout = (LinearLayout)rootview.findViewById(R.id.brand_list_layout);
			TextView txt_brandname = (TextView) rootview.findViewById(R.id.state_association_txt);
			// The brand comes from the header text the fragment set, not from the task params.
			activity.newBrandName = txt_brandname.getText().toString();
			// Clears the rows of an earlier run so that a rerun doesn't duplicate the months.
			parentLayout.removeAllViews();
			// `layoutPointer` counts the rows started so far, and `subLayoutPointer` is the column
			// (0 to 2) within the current row.
			int layoutPointer = 1;
			int subLayoutPointer = 0;
			TableRow subLayout = (TableRow)activity.layoutInflater.inflate(R.layout.financialyear_layout,null);
			ArrayList<String> financialArrayList = new ArrayList<String>();
			financialArrayList = CALDENIXUtil.getFinancialYearArray();
			if ( financialArrayList.size() > 0 ){
				JSONArray jsonArray =null;
				JSONObject jsonObject = null;
				if(jsonObj.has("PriceList")){
					jsonArray = jsonObj.getJSONArray("PriceList");
				}
				for (int index=0; index<financialArrayList.size(); index++){
					
					// each row holds three entries; start a new row and retry this index
					if ( index >= 3*layoutPointer ){
						// Example with 12 months: indexes 0 to 2 fill row 1. At index 3, the test
						// 3 >= 3 adds row 1 and sets `layoutPointer` to 2. `index--` followed by
						// the loop's increment brings the index back to 3, which then fills column
						// 0 of the new row.
						parentLayout.addView(subLayout);
						layoutPointer++;
						subLayoutPointer = 0;
						index--;
						subLayout = (TableRow)activity.layoutInflater.inflate(R.layout.financialyear_layout,null);
						continue;
					}
					
					// Each inflated row must have at least three children, one per column. Each
					// column uses its own set of ids with the suffix 1, 2 or 3.
					RelativeLayout relLayout = (RelativeLayout)subLayout.getChildAt(subLayoutPointer);
					final  TextView month_year,file_size_text1;
					TextView dateTv;
					final ImageView starIcon;
					
					try{
						// When the array is missing or shorter, the month has no entry and shows no
						// date.
						jsonObject = jsonArray.getJSONObject(index);
					}catch(Exception ex){
						jsonObject = null;
						ex.printStackTrace();
					}
					
					if ( subLayoutPointer == 0 ){
						month_year = (TextView) relLayout.findViewById(R.id.month_year1);
						dateTv = (TextView) relLayout.findViewById(R.id.date1);
						file_size_text1 = (TextView) relLayout.findViewById(R.id.file_size1);
						starIcon = (ImageView)relLayout.findViewById(R.id.Star_icon1);
						subLayoutPointer++;
					}else if ( subLayoutPointer == 1 ){
						month_year = (TextView) relLayout.findViewById(R.id.month_year2);
						dateTv = (TextView) relLayout.findViewById(R.id.date2);
						file_size_text1 = (TextView) relLayout.findViewById(R.id.file_size2);
						starIcon = (ImageView)relLayout.findViewById(R.id.Star_icon2);
						subLayoutPointer++;
					}else{
						month_year = (TextView) relLayout.findViewById(R.id.month_year3);
						dateTv = (TextView) relLayout.findViewById(R.id.date3);
						file_size_text1 = (TextView) relLayout.findViewById(R.id.file_size3);
						starIcon = (ImageView)relLayout.findViewById(R.id.Star_icon3);
						// Wrapping to 0 after the third column keeps the column in step with the
						// row break at multiples of three.
						subLayoutPointer = 0;
					}
					
					try{
						// When `jsonObject` is null, the call throws, the exception is caught, and
						// the date view keeps its layout text.
						if(jsonObject.has("Effective Date")){
							if (!jsonObject.getString("Effective Date").equalsIgnoreCase("NA"))
								dateTv.setText("WED: "+jsonObject.getString("Effective Date"));
							else
								dateTv.setText("");
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
					
					// The star check below takes the word before the first space of this text as
					// the month name.
					month_year.setText(financialArrayList.get(index));
					/* FOR STAR ICON */
					try{
						for(int i=0;i<activity.getNotificationPriceListData.size();i++){
							String AccessoriesName = activity.getNotificationPriceListData.get(i).getAccessories().toString();
							String Brand_Name = activity.getNotificationPriceListData.get(i).getBrand_Type().toString();
							String Date = activity.getNotificationPriceListData.get(i).getDate().toString();
							String Month_name = null;
							try{
								// The first slash-separated field of the stored date is read as a
								// month number and reduced by one before the lookup. For example,
								// "4/..." passes 3.
								Month_name = CALDENIXUtil.getMonthNameFromMonthNumber(Integer.parseInt((Date.split("/"))[0])-1);
								System.out.println("called month->"+Month_name);
							}catch(Exception ex){
								ex.printStackTrace();
							}
							// An entry whose date can't be parsed is skipped and leaves the star
							// as it was.
							if(Month_name==null) continue;
							String lab_name_textView = month_year.getText().toString();
							String Monthname = lab_name_textView.split(" ")[0];
							// The first match shows the star and ends the scan. Each non-matching
							// entry hides it, so the star stays visible only when a match is
							// found. With no entries, the star keeps its layout visibility.
							if(nameofaccessories.equals(AccessoriesName) && activity.newBrandName.equals(Brand_Name) && Monthname.equals(Month_name)){
								starIcon.setVisibility(View.VISIBLE);
								break;
							}else{
								starIcon.setVisibility(View.GONE);
							}
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
					/* END STAR ICON */
					
					Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf");
					month_year.setTypeface(font);
					// The month index is copied into a `final` local so the click listener can
					// capture it.
					final int id = index;
					relLayout.setVisibility(View.VISIBLE);
					relLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The id is `remark_value` with the month index appended as text:
							// remark "5" and index 11 give "511", which parses to 511. The parse
							// succeeds only when the remark is digits.
							String final_value = remark_value+id;
							int ID = Integer.parseInt(final_value);
							RelativeLayout rl = (RelativeLayout)v;
							TextView dateTv = (TextView) rl.getChildAt(2);
							TextView dateTv1 = (TextView) rl.getChildAt(4);
							ImageView starImageView = (ImageView)rl.getChildAt(1);
							String dateStr = dateTv.getText().toString();
							String dateArray[] = dateStr.split(" ");
							// The text of child 2 is split on a space, with the first part read as
							// the month and the second as the year. The date is then built as
							// year, month from `getMonthByNumber`, and the current day, joined by
							// "-".
							String date = dateArray[1]+"-"+CALDENIXUtil.getMonthByNumber(dateArray[0])+"-"+CALDENIXUtil.getCurrentDay();
							dateStr = dateTv1.getText().toString();
							// Strips the "WED: " prefix that was added when the cell was filled,
							// leaving the raw effective date.
							String date2 = dateStr.replace("WED: ", "");
							// `THREAD_POOL_EXECUTOR` lets this task run alongside other
							// `AsyncTask`s instead of queuing on the default serial executor. The
							// param order matches `BrandPriceListasyn`: the first three go to
							// `getPriceListDetails`, followed by the accessory, the brand and the
							// effective date.
							new BrandPriceListasyn(activity,starImageView,ID)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"0",activity.newBrandName,date, nameofaccessories, activity.newBrandName,date2);
						}
					});
				}
				// The loop adds a row only when the next one starts, so the last row is added
				// here. With 12 months, rows 1 to 3 are added in the loop and row 4 is added here.
				parentLayout.addView(subLayout);
			}
		}catch(JSONException ex){
			// A failed call gives "" and a malformed response no JSON: no months are shown.
			Toast.makeText(activity, "Please check your network connection or contact to Admin", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			// Runs on success, on JSON errors and on any other exception, so the dialog never
			// stays on screen.
			activity.pDialog.dismiss();
		}
	}

}
