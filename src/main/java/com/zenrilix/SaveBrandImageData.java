/*
 * Fetches the same master data reply as InsertMasterData but keeps only its Brand array. Each
 * brand is added to the database, and then a FetchImageCompleteLisner is notified. The download
 * runs in the background, while JSON parsing and the inserts happen in onPostExecute on the main
 * thread. The listener must be set with setFetchImageCompleteLisner before the task finishes.
 */
package com.zenrilix;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.caldenix.HomeActivity;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.ShowLogClass;
import com.caldenix.webservice.WebServiceCaller;
import com.custom.lisner.FetchImageCompleteLisner;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveBrandImageData extends AsyncTask<Void, Integer, String> {
    ProgressDialog pDialog;
    HomeActivity activity;
    String TAG ="SaveBrandImageData";

    public void setFetchImageCompleteLisner(FetchImageCompleteLisner fetchImageCompleteLisner) {
        this.fetchImageCompleteLisner = fetchImageCompleteLisner;
    }

    FetchImageCompleteLisner fetchImageCompleteLisner;

    public SaveBrandImageData(HomeActivity activity) {
        this.activity =activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // create new progress dialog
        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading ....");
        pDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        WebServiceCaller serviceCaller = new WebServiceCaller();
        String result = serviceCaller.getMasterData();
        ShowLogClass.showLog(TAG, "result->"+result);
        return  result;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A null or malformed reply throws here and jumps to the catch. No rows are added and
            // the listener is not called; only the dialog is dismissed.
            JSONObject jsonObject = new JSONObject(result);
            try {
                // Opening failures are ignored, and the inserts below then use whatever adapter
                // the activity already holds.
                activity.dbAdapter = DBAdapter.getInstance(activity);
            } catch (Exception e) {
            }

            // Existing brand rows are not deleted first, unlike InsertMasterData, which wipes the
            // tables before inserting.
            if(jsonObject.has("Brand")){
                JSONArray jsonArray = jsonObject.getJSONArray("Brand");
                for(int i=0; i < jsonArray.length(); i++){
                    AllBrand_DataFields allBrand_DataFields = new AllBrand_DataFields();
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    if(jsonObject2.has("Brand Id")){
                        allBrand_DataFields.setBrand_Id(jsonObject2.getString("Brand Id"));
                    }
                    if(jsonObject2.has("Brand Name")){
                        allBrand_DataFields.setBrand_Name(jsonObject2.getString("Brand Name"));
                    }
                    if(jsonObject2.has("Brand Logo")){
                        allBrand_DataFields.setBrand_Logo(jsonObject2.getString("Brand Logo"));
                    }
                    if(jsonObject2.has("Brand Flag")){
                        allBrand_DataFields.setBrand_Flag(jsonObject2.getString("Brand Flag"));
                    }
                    activity.dbAdapter.addRow_AllBrand(allBrand_DataFields);
                }
            }


            pDialog.dismiss();
            ShowLogClass.showLog(TAG, "called-->post");
            activity.dbAdapter.Close(true);
            // If no listener was set, this throws; the catch logs it and the dialog is still
            // dismissed below.
            fetchImageCompleteLisner.imageFetchComplete();
            activity.dbAdapter.Close(true);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Runs after both the success path and the catch, so the dialog closes either way.
        pDialog.dismiss();
    }
}
