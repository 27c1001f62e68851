/*
 * Loads the gallery album list from the web service and lays the albums out, three per row, in the
 * table on the fragment tagged "GalleryFolderFragment". Tapping an album opens
 * GalleryEventsFragment with the album's name and the flag and title from the constructor. The
 * task uses the activity's shared pDialog: it replaces any open dialog before the request and
 * dismisses it after the result.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.webservice.WebServiceCaller;
import com.lanbetec.utils.GalleryEventsFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryFolderAsyn extends AsyncTask<String, Void, String> {
	
	HomeActivity activity;
	String titleOption, galleryFlag;
	public GalleryFolderAsyn(HomeActivity activity, String flag, String titleOpt) {
		this.activity=activity;
		galleryFlag = flag;
		titleOption = titleOpt;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Closes and drops any dialog that is still showing, so only one shared loading dialog is
		// open.
		if(activity.pDialog!=null && activity.pDialog.isShowing()){
			activity.pDialog.dismiss();
		}
		activity.pDialog = null;
		activity.pDialog = new ProgressDialog(activity);
		activity.pDialog.setCancelable(false);
		activity.pDialog.setMessage("Loading....");
		activity.pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		WebServiceCaller serviceCaller=new WebServiceCaller();
		// The first two arguments go to getGalleryByFlagAndType in the same order.
		return serviceCaller.getGalleryByFlagAndType(arg0[0],arg0[1]);
	}
	
	@Override
	protected void onPostExecute(String result) {
		try {
			// Throws when the user has left the folder screen meanwhile; the catch below then only
			// closes the dialog.
			View view = activity.fragmentManager.findFragmentByTag("GalleryFolderFragment").getView();
			TableLayout tableLayout = (TableLayout) view.findViewById(R.id.price_drop_layout);
			tableLayout.removeAllViews();
			TableRow rowView = (TableRow)activity.layoutInflater.inflate(R.layout.gallary_folder_layout, null);
			TextView textView;
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
					if(jsonObject.has("Gallery"))
					{
				JSONArray jsonArray = jsonObject.getJSONArray("Gallery");
				// three albums per table row; a full row is added and the current item retried on a fresh row
				for (int i = 0, j=0,row=1; i < jsonArray.length(); i++) 
				{
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					if(jsonObject2.has("Album Name")){
						// Example with 7 albums: i=3 fails i<3, so row 1 is added and i is stepped
						// back; album 3 lands in cell 0 of row 2, and the last row, holding album
						// 6, is added after the loop. Entries without "Album Name" still advance
						// i, so they leave a row with fewer visible cells.
						if(i<(row*3)){
							RelativeLayout relativeLayout = (RelativeLayout)rowView.getChildAt(j);
							if(j==0)
								textView = (TextView)relativeLayout.findViewById(R.id.state_name);
							else if(j==1)
								textView = (TextView)relativeLayout.findViewById(R.id.state_name1);
							else textView = (TextView)relativeLayout.findViewById(R.id.state_name2);
							j++;
							// Keeps the first 10 characters of "Date"; a shorter string throws,
							// and the catch then only logs.
							textView.setText(jsonObject2.getString("Album Name")+"\n"+jsonObject2.getString("Date").substring(0, 10));
							textView.setTypeface(Typeface.createFromAsset(activity.getAssets(),  "font/arial.ttf"));
							relativeLayout.setVisibility(View.VISIBLE);
							relativeLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									RelativeLayout layout = (RelativeLayout)v;
									// Reads the cell's second child as its text view and takes the
									// text before the first newline, which undoes the
									// name-plus-date join made above.
									TextView textView = (TextView) layout.getChildAt(1);
									String albumName = textView.getText().toString().split("\n")[0];
									activity.changeFragmentWithTag(new GalleryEventsFragment(galleryFlag,albumName,titleOption), "GalleryEventsFragment");
								}
							
							});
						}else{
							tableLayout.addView(rowView);
							j=0;row++;i--;
							rowView = (TableRow)activity.layoutInflater.inflate(R.layout.gallary_folder_layout, null);
						}
					}
				}
				tableLayout.addView(rowView);
				activity.pDialog.dismiss();
			}else{
				Toast.makeText(activity, "Data is not available for this selection", Toast.LENGTH_SHORT).show();
			}
			activity.pDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after both the normal path and the exception path, so the shared dialog is
		// dismissed whichever path was taken.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				activity.pDialog.dismiss();
			}
		});
	}
}
