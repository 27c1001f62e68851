/*
 * Receives GCM push messages and acts on each optional extra the message carries. Each extra is
 * checked on its own, so one message can trigger several steps. Depending on the extras, it posts
 * a status-bar notification through one of the inner AsyncTask classes, reloads the brand table
 * from the web service, records or deletes notification rows through DBAdapter, or stores a value
 * on User. onMessage first copies every extra into the outer fields and stores the context in ctx.
 * The inner tasks then read those fields, taking their message when constructed and using ctx when
 * posting. Notification id 100 is shared by the picture and grievance notifications, 1001 is the
 * brand refresh and 1002 the plain message.
 */
package com.caldenix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.caldenix.constant.User;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.db.GlobalData;
import com.caldenix.model.SaveNotificationImagesModel;
import com.caldenix.util.SaveImage;
import com.caldenix.webservice.WebServiceCaller;
import com.google.android.gcm.GCMBaseIntentService;
import com.welbedor.utils.SchemeNotificationModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GCMBaseIntentService calls back into these methods. Most of the work is in onMessage, and the
 * inner task classes read this instance's fields directly.
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Action and extra key of the broadcast sent by displayMessage.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	static final String EXTRA_MESSAGE = "message";
	/**
	 * Set by createAdapter and shared by onMessage and GetNewBrandDataAsync.doInBackground.
	 */
	DBAdapter dbAdapter;
	/**
	 * Set in onError and onMessage; every task's onPostExecute uses it, so a task only works after
	 * onMessage has stored it.
	 */
	Context ctx = null;
	/**
	 * Written by GenerateNotification.doInBackground and returned as its result.
	 */
	Bitmap bmp = null;
	String messageWithBitmap = null;
	String uploadData = null;
	String price_list = null;
	String price_drop = null;
	String schemeNotification = null;
	/**
	 * The "" start values are replaced on every onMessage by getStringExtra, which yields null for
	 * an absent extra, so the checks below test for both null and "".
	 */
	String brand_added_update = "";
	String brand_deleted_update = "";
	String grivance = null;
	String grivanceMessageForAdmin = null;
	String GrivanceFlagForAdmin = null;
	String simpleNotificationMessage = null;
	String GrivanceMessageForDealer = null;
	FileOutputStream fos;
	/**
	 * Set by GenerateNotification.onPostExecute when it attaches a tap intent.
	 */
	PendingIntent pIntent;

	@Override
	protected String[] getSenderIds(Context context) {
		// A single sender id, taken from CommonUtils.SENDER_ID.
		String senderIds[] = { CommonUtils.SENDER_ID };
		return senderIds;
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("Registration", "Got an error!");
		Log.e("Registration", context.toString() + errorId.toString());
		// Only logs; the error is not retried or stored, apart from keeping the context.
		ctx = context;
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Stored first, because createAdapter and the tasks' onPostExecute both read ctx.
		ctx = context;
		// Every field is overwritten on each message, and absent extras become null, so no value
		// carries over from an earlier message.
		simpleNotificationMessage = intent.getStringExtra("message");
		messageWithBitmap = intent.getStringExtra("festivalMessage");
		uploadData = intent.getStringExtra("updatedData");
		price_list = intent.getStringExtra("priceList");
		price_drop = intent.getStringExtra("priceDrop");
		brand_added_update = intent.getStringExtra("productAdded");
		brand_deleted_update = intent.getStringExtra("productDeleted");
		schemeNotification = intent.getStringExtra("scheme");
		grivanceMessageForAdmin = intent.getStringExtra("adminMessage");
		GrivanceMessageForDealer = intent.getStringExtra("dealerMessage");
		if (GrivanceMessageForDealer != null) {
			// The grievance number travels as the task's second parameter and ends up as an extra
			// on the tap intent.
			String GrivanceNumber = intent.getStringExtra("grvNumber");
			// The wake lock brackets starting the task and the 300 ms vibration; execute returns
			// at once, and the task itself finishes later.
			WakeLocker.acquire(getApplicationContext());
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			new GrivanceNotificationForDealer().execute(
					GrivanceMessageForDealer, GrivanceNumber);
			v.vibrate(300);
			WakeLocker.release();

		}
		if (simpleNotificationMessage != null) {
			// Deletion is checked before addition, so if a message carries both productDeleted and
			// productAdded, only the deletion branch runs.
			if (brand_deleted_update != null
					&& !brand_deleted_update.equals("")) {
				WakeLocker.acquire(getApplicationContext());
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// createAdapter must run before dbAdapter is used, since the field is null until
				// the first call.
				createAdapter();
				// Removes that brand's rows from the price list, price drop and scheme
				// notification tables before the brand table is reloaded.
				dbAdapter
						.deleteDataFrom_Price_list_NotificationTable(brand_deleted_update);
				dbAdapter
						.deleteDataFrom_Price_drop_NotificationTable(brand_deleted_update);
				dbAdapter
						.deleteDataFrom_scheme_NotificationTable(brand_deleted_update);
				// Reloads the whole brand table and, on success, posts notification 1001 with
				// simpleNotificationMessage.
				new GetNewBrandDataAsync().execute();
				v.vibrate(300);
				WakeLocker.release();

			} else if (brand_added_update != null
					&& !brand_added_update.equals("")) {
				WakeLocker.acquire(getApplicationContext());
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				new GetNewBrandDataAsync().execute();
				v.vibrate(300);
				WakeLocker.release();

			} else {
				// With neither brand extra set, only the plain notification 1002 is posted.
				WakeLocker.acquire(getApplicationContext());
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				new GenerateNotificationAssociation().execute();
				v.vibrate(300);
				WakeLocker.release();
			}
		}
		if (grivanceMessageForAdmin != null) {
			// userFlag is read only when an admin message is present, and it goes to the tap
			// intent as grivanceFlagForAdmin.
			GrivanceFlagForAdmin = intent.getStringExtra("userFlag");
			WakeLocker.acquire(getApplicationContext());
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			new GrivanceNotification().execute(grivanceMessageForAdmin,
					GrivanceFlagForAdmin);
			v.vibrate(300);
			WakeLocker.release();
		}

		// A festival message equal to "Updates are available.Please Sync", in any letter case,
		// skips the image path entirely.
		if (messageWithBitmap != null
				&& !(messageWithBitmap.equalsIgnoreCase("Updates are available.Please Sync"))) {
			// fileUpload is the image address and URL the link for the tap intent; they become
			// param[0] and param[1] of GenerateNotification.
			String url = intent.getStringExtra("fileUpload");
			String browserUrl = intent.getStringExtra("URL");

			WakeLocker.acquire(getApplicationContext());
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			try {
				// The image address is saved before any download. A failure here is only logged,
				// and the notification is still started.
				createAdapter();
				SaveNotificationImagesModel data = new SaveNotificationImagesModel();
				data.setSaveImages(url);
				dbAdapter.addRow_saveNotificationImages(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

			new GenerateNotification().execute(url, browserUrl);
			v.vibrate(300);
			WakeLocker.release();

		}

		if (uploadData != null) {

			// The first comma-separated field picks the setter. For example, " 1 ,x" trims to "1"
			// and calls setExecutiveNotify with the whole string; any value other than 0 or 1 is
			// ignored.
			if (uploadData.split(",")[0].trim().equalsIgnoreCase("0")) {
				User.getInstance().setAssociatioNotify(ctx, uploadData);
			} else if (uploadData.split(",")[0].trim().equalsIgnoreCase("1")) {
				User.getInstance().setExecutiveNotify(ctx, uploadData);
			}

		}

		if (price_list != null) {

			try {
				// Expected as accessories,brand,date. With fewer than three fields the index
				// throws, the outer catch logs it, and nothing is saved.
				String[] PriceList_NotificationData = price_list.split(",");
				String Accessories_Type = PriceList_NotificationData[0];
				String Brand_Type = PriceList_NotificationData[1];
				String Date = PriceList_NotificationData[2];
				createAdapter();
				Calendar cal = Calendar.getInstance();
				String current_year = Integer.toString(cal.get(Calendar.YEAR));
				// The date separator is "/" when present, otherwise "-"; index 2 of the split is
				// taken as the year. A date with fewer than three parts throws inside the inner
				// try, which logs it, and the row is still saved.
				if (Date.contains("/")) {
					try {
						String year = Date.split("/")[2];
						// deletepreviousyeardata runs only when that year string equals the
						// current Calendar year as text.
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.Table_Notification);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						String year = Date.split("-")[2];
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.Table_Notification);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				/* Notification Data Save in DB start */
				AllNotification_dataFields data = new AllNotification_dataFields();
				// The row holds the three parsed fields exactly as received, with no trimming.
				data.setAccessories(Accessories_Type);
				data.setBrand_Type(Brand_Type);
				data.setDate(Date);
				dbAdapter.addRow_NotificationData(data);
				dbAdapter.Close(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

			/* Notification Data Save in DB End */

		}

		if (price_drop != null) {

			try {
				// Expected as brand,date, with the same year handling as the price list block but
				// against the price drop table.
				String[] PriceDrop_NotificationData = price_drop.split(",");
				String Brand_Type = PriceDrop_NotificationData[0];
				String Date = PriceDrop_NotificationData[1];
				createAdapter();
				Calendar cal = Calendar.getInstance();
				String current_year = Integer.toString(cal.get(Calendar.YEAR));
				if (Date.contains("/")) {
					try {
						String year = Date.split("/")[2];
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.Table_Pricedrop_Notification);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						String year = Date.split("-")[2];
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.Table_Pricedrop_Notification);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				AllNotification_dataFields data = new AllNotification_dataFields();
				// A price drop message carries no accessories field, so "0" is stored in its
				// place.
				data.setAccessories("0");
				data.setBrand_Type(Brand_Type);
				data.setDate(Date);
				dbAdapter.addRow_Pricedrop_NotificationData(data);
				dbAdapter.Close(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (schemeNotification != null) {
			try {
				// Expected as brand,date; it is stored through SchemeNotificationModel into the
				// scheme notification table.
				String[] schemeNotificationData = schemeNotification.split(",");
				String Brand_Type = schemeNotificationData[0];
				String Date = schemeNotificationData[1];
				createAdapter();
				Calendar cal = Calendar.getInstance();
				String current_year = Integer.toString(cal.get(Calendar.YEAR));
				if (Date.contains("/")) {
					try {
						String year = Date.split("/")[2];
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.scheme_Notification_Table);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						String year = Date.split("-")[2];
						if (year.equals(current_year)) {
							dbAdapter.deletepreviousyeardata(year,
									GlobalData.scheme_Notification_Table);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				SchemeNotificationModel mScheme = new SchemeNotificationModel();
				mScheme.setBrand_Type(Brand_Type);
				mScheme.setDate(Date);
				dbAdapter.addRowSchemeNotificationData(mScheme);
				dbAdapter.Close(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Called before each database use, because dbAdapter depends on ctx having been set.
	 */
	private void createAdapter() {
		dbAdapter = DBAdapter.getInstance(ctx);
	}

	/**
	 * Broadcasts message under DISPLAY_MESSAGE_ACTION to any receiver registered for that action.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.i("Registration", "Just registered!");
		Log.i("Registration", context.toString());
		User user = User.getInstance();
		// The registration id is kept in preferences through User.
		user.setPrefKeyregID(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {

	}

	/**
	 * Posts a big-picture notification. The message is taken from messageWithBitmap when the task
	 * is constructed; param[0] is the image URL and param[1] the browser URL.
	 */
	public class GenerateNotification extends AsyncTask<String, Void, Bitmap> {
		String imageUrl = null;
		String browserUrl = null;
		String message = messageWithBitmap;

		@Override
		protected Bitmap doInBackground(String... param) {
			// The result goes into the outer field bmp, cleared first, so if the download fails
			// no bitmap is returned.
			bmp = null;
			try {
				// A malformed address throws MalformedURLException, which is logged, and the
				// method returns null.
				URL url = new URL(param[0]);
				InputStream in = (InputStream) url.getContent();
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					// The stream is closed in finally, even if decoding throws.
					in.close();
				}
				// These are set only after the download finished without an exception; otherwise
				// they stay null, and onPostExecute skips the gallery save and the tap intent.
				imageUrl = param[0];
				browserUrl = param[1];
			} catch (MalformedURLException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			String title;
			Bitmap icon;
			NotificationManager notificationManager;
			Notification noti;
			NotificationCompat.Builder mBuilder;
			title = ctx.getString(R.string.app_name);
			icon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.app_icon);
			NotificationCompat.BigPictureStyle bigPicStyle;
			mBuilder = new NotificationCompat.Builder(ctx).setAutoCancel(true)
					.setContentTitle(title).setSmallIcon(R.drawable.app_icon)
					.setLargeIcon(icon).setContentText(message);
			bigPicStyle = new NotificationCompat.BigPictureStyle();
			bigPicStyle.bigPicture(result);
			bigPicStyle.setBigContentTitle(title);
			mBuilder.setStyle(bigPicStyle);

			/* Storing Image in Gallary */
			if (imageUrl != null) {
				try {

					SaveImage.saveInGalleryImage(getApplicationContext(),
							result, "FestivalGreetings",
							"CALDENIX/Notification/FestivalGreetings", "jpg",
							Bitmap.CompressFormat.JPEG, 100, false);

					Toast.makeText(ctx, "Image saved", Toast.LENGTH_SHORT)
							.show();

				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent resultIntent = new Intent(ctx, LoginScreenActivity.class);
				resultIntent.putExtra("URL", imageUrl);
				resultIntent.putExtra("BrowserUrl", browserUrl);
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
				// Adding the parent stack declared for LoginScreenActivity means Back from the
				// opened screen goes to its parents.
				stackBuilder.addParentStack(LoginScreenActivity.class);
				stackBuilder.addNextIntent(resultIntent);
				pIntent = stackBuilder.getPendingIntent(100,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(pIntent);
			}

			notificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			noti = mBuilder.build();
			// Id 100 replaces any grievance notification on screen, and is replaced by one in
			// turn.
			notificationManager.notify(100, noti);

		}
	}

	/* Simple Notification */

	public class GenerateNotificationAssociation extends
			AsyncTask<String, Void, String> {
		/**
		 * Captured when the task is constructed, so it holds the message of the onMessage call
		 * that created it.
		 */
		String message = simpleNotificationMessage;

		@Override
		protected String doInBackground(String... param) {
			// There is no background work; the task exists so that onPostExecute runs on the UI
			// thread.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			String title;
			Bitmap icon;
			NotificationManager notificationManager;
			Notification noti;
			NotificationCompat.Builder mBuilder;
			title = ctx.getString(R.string.app_name);
			icon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.app_icon);
			mBuilder = new NotificationCompat.Builder(ctx).setAutoCancel(true)
					.setContentTitle(title).setSmallIcon(R.drawable.app_icon)
					.setLargeIcon(icon).setContentText(message);
			Intent resultIntent = new Intent(ctx, LoginScreenActivity.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			stackBuilder.addParentStack(LoginScreenActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across the plain and
			// brand notifications, which carry no extras; the id 100 notifications, whose extras
			// the tap needs, share request code 100, as each replaces the others on screen.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			notificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			noti = mBuilder.build();
			// Fixed id 1002, so a newer plain message replaces the older one.
			notificationManager.notify(1002, noti);
		}
	}

	/* Simple Notification Ends */

	/** Grivance Notification ****/

	public class GrivanceNotification extends AsyncTask<String, Void, String> {
		/**
		 * Filled from the parameters in doInBackground and read in onPostExecute; AsyncTask runs
		 * the two in that order.
		 */
		String grivancemsgforadmin = null;
		String grivanceflagforadmin = null;

		@Override
		protected String doInBackground(String... param) {
			grivancemsgforadmin = param[0];
			grivanceflagforadmin = param[1];

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			String title;
			Bitmap icon;
			NotificationManager notificationManager;
			Notification noti;
			NotificationCompat.Builder mBuilder;
			title = ctx.getString(R.string.app_name);
			icon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.app_icon);
			mBuilder = new NotificationCompat.Builder(ctx).setAutoCancel(true)
					.setContentTitle(title).setSmallIcon(R.drawable.app_icon)
					.setLargeIcon(icon).setContentText(grivancemsgforadmin);
			Intent resultIntent = new Intent(ctx, LoginScreenActivity.class);
			resultIntent.putExtra("grivanceFlagForAdmin", grivanceflagforadmin);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			stackBuilder.addParentStack(LoginScreenActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(100,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			notificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			noti = mBuilder.build();
			// Shares id 100 with the dealer grievance and picture notifications.
			notificationManager.notify(100, noti);
		}

	}

	public class GrivanceNotificationForDealer extends
			AsyncTask<String, Void, String> {
		/**
		 * Filled from the parameters in doInBackground and read in onPostExecute.
		 */
		String grivancemsgfordealerMsg = null;
		String grivanceNumberForDealer = null;

		@Override
		protected String doInBackground(String... param) {
			grivancemsgfordealerMsg = param[0];
			grivanceNumberForDealer = param[1];
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			String title;
			Bitmap icon;
			NotificationManager notificationManager;
			Notification noti;
			NotificationCompat.Builder mBuilder;
			title = ctx.getString(R.string.app_name);
			icon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.app_icon);
			mBuilder = new NotificationCompat.Builder(ctx).setAutoCancel(true)
					.setContentTitle(title).setSmallIcon(R.drawable.app_icon)
					.setLargeIcon(icon).setContentText(grivancemsgfordealerMsg);
			Intent resultIntent = new Intent(ctx, LoginScreenActivity.class);
			resultIntent.putExtra("grivanceNumberForDealer",
					grivanceNumberForDealer);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			stackBuilder.addParentStack(LoginScreenActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(100,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			notificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			noti = mBuilder.build();
			// Shares id 100, so the latest grievance or picture notification wins.
			notificationManager.notify(100, noti);
		}

	}

	public class GetNewBrandDataAsync extends
			AsyncTask<String, Void, String> {
		/**
		 * Stays "" unless the response has a Brand array and every row is added, in which case it
		 * becomes "success".
		 */
		String final_result = "";
		/**
		 * Counts the rows added; it is only printed.
		 */
		int counter;
		String message = simpleNotificationMessage;

		@Override
		protected String doInBackground(String... params) {

			WebServiceCaller serviceCaller = new WebServiceCaller();
			// The network call runs on the background thread.
			String result = serviceCaller.getAllBrand();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Without a "Brand" key, the table is left untouched and no notification follows.
				if (jsonObject.has("Brand")) {
					createAdapter();
					// All brand rows are removed before the new ones go in. An exception part-way
					// through keeps only the rows added so far and returns "".
					dbAdapter.deleteBrandtable();
					JSONArray jsonArray = jsonObject.getJSONArray("Brand");
					for (int i = 0; i < jsonArray.length(); i++) {
						AllBrand_DataFields allBrand_DataFields = new AllBrand_DataFields();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						// Each field is set only when its key is present; a missing key leaves
						// that field unset on the model.
						if (jsonObject2.has("Brand Id"))
							allBrand_DataFields.setBrand_Id(jsonObject2
									.getString("Brand Id"));
						if (jsonObject2.has("Brand Name"))
							allBrand_DataFields.setBrand_Name(jsonObject2
									.getString("Brand Name"));
						if (jsonObject2.has("Brand Logo"))
							allBrand_DataFields.setBrand_Logo(jsonObject2
									.getString("Brand Logo"));
						if (jsonObject2.has("Brand Flag"))
							allBrand_DataFields.setBrand_Flag(jsonObject2
									.getString("Brand Flag"));
						dbAdapter.addRow_AllBrand(allBrand_DataFields);
						counter = counter + 1;
					}
					dbAdapter.Close(false);
					final_result = "success";
					System.out.println(counter);
				}
			} catch (Exception e) {
				// Any failure, including JSON that cannot be parsed, yields "", which suppresses
				// the notification.
				final_result = "";
				e.printStackTrace();
			}
			return final_result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result.equals("success")) {

					String title = ctx.getString(R.string.app_name);
					Bitmap icon = BitmapFactory.decodeResource(
							ctx.getResources(), R.drawable.app_icon);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							ctx).setAutoCancel(true).setContentTitle(title)
							.setSmallIcon(R.drawable.app_icon)
							.setLargeIcon(icon)
							.setContentText(message);
					Intent resultIntent = new Intent(ctx,
							LoginScreenActivity.class);
					TaskStackBuilder stackBuilder = TaskStackBuilder
							.create(ctx);
					stackBuilder.addParentStack(LoginScreenActivity.class);
					stackBuilder.addNextIntent(resultIntent);
					PendingIntent resultPendingIntent = stackBuilder
							.getPendingIntent(0,
									PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentIntent(resultPendingIntent);
					NotificationManager notificationManager = (NotificationManager) ctx
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification noti = mBuilder.build();
					// Id 1001 is fixed, so each successful reload replaces the previous brand
					// notification.
					notificationManager.notify(1001, noti);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

}
