/*
 * Feeds GCM push messages through the real receiver and GCMIntentService, then checks what they
 * leave behind. That includes database rows, notifications, saved images, user preferences and the
 * brand list. deliver handles each message on the test thread, but notifications are built in
 * AsyncTasks, so notification polls for the expected id and text before a test reads one. tap
 * opens a notification under a stored login and follows its intent through LoginScreenActivity to
 * HomeActivity. This lets tests check which screen a notification leads to. External storage is
 * marked mounted before every test so that images and files can be written.
 */
package com.caldenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.caldenix.constant.User;
import com.caldenix.data.AllBrand_Data;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.lanbetec.utils.NotificationImagesFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class PushJobTest extends ServiceTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The current year is read once per test instance, and the payload dates are built from it so
	 * they count as this year's.
	 */
	private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

	/** Delivers a push message as GCM does: the receiver passes it to GCMIntentService, which handles it. */
	private void deliver(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras alternate key and value, so ("message", "x", "priceList", "y") gives two extras.
		// An odd count throws ArrayIndexOutOfBoundsException at the last key.
		for (int i = 0; i < extras.length; i += 2)
			message.putExtra(extras[i], extras[i + 1]);
		new GCMBroadcastReceiver().onReceive(app, message);
		// The receiver only starts the service. The started intent is taken from the application
		// shadow, checked to target GCMIntentService, and then handled directly on this thread.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	/** Waits until notification id shows the text (the notifications are built in AsyncTasks). */
	private Notification notification(int id, String text) throws InterruptedException {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Matching the text as well as the id means the wait ends only once the wanted message is
		// shown under that id.
		waitFor(() -> shadowOf(manager).getNotification(id) != null && text.equals(text(shadowOf(manager).getNotification(id))));
		return shadowOf(manager).getNotification(id);
	}

	private static String text(Notification notification) {
		// String.valueOf turns a missing text into the string "null" instead of failing, so the
		// wait simply keeps polling.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** Taps the notification as the logged-in dealer or admin: LoginScreenActivity opens and goes on to home, returned. */
	private HomeActivity tap(Notification notification, boolean admin) throws Exception {
		// A stored login is needed for LoginScreenActivity to go on to home. The admin flag picks
		// which member is stored.
		storeLogin(admin ? ANITA : RAVI, true);
		// Under Robolectric, sending the content intent records the activity start on the
		// application shadow, which is read on the next line.
		notification.contentIntent.send();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is built with the notification's own intent, so it sees the same extras
		// the notification carried.
		LoginScreenActivity loginScreen = Robolectric.buildActivity(LoginScreenActivity.class, login).setup().get();
		Intent home = shadowOf(loginScreen).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
	}

	@Before
	public void deviceWithSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private List<String> brands() {
		DBAdapter db = DBAdapter.getInstance(app);
		// getData_AllBrand fills the AllBrand_Data singleton that is read below. Without this
		// call, the loop would read whatever the singleton last held.
		db.getData_AllBrand();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < AllBrand_Data.getInstance().getCount(); i++)
			names.add(AllBrand_Data.getInstance().getData(i).getBrand_Name());
		return names;
	}

	private static List<String> brandsOf(List<AllNotification_dataFields> rows) {
		List<String> names = new ArrayList<String>();
		for (AllNotification_dataFields row : rows)
			names.add(row.getBrand_Type() + " " + row.getDate());
		return names;
	}

	@Test
	public void priceListPriceDropAndSchemeMessagesLeaveTheirRowsAndTheHomeBadges() throws Exception {
		// Three message types each carry a brand and a date. The price-drop date uses dashes and
		// the other two use slashes.
		deliver("message", "Nokia price list is out", "priceList", "Mobile,Nokia,12/03/" + year);
		deliver("message", "Samsung prices dropped", "priceDrop", "Samsung,15-04-" + year);
		deliver("message", "New Apple scheme", "scheme", "Apple,20/04/" + year);
		// Only the last message's notification is awaited. The rows from all three messages are
		// checked after it.
		Notification shown = notification(1002, "New Apple scheme");
		// The wake lock taken while handling the message must be released by this point.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		DBAdapter db = DBAdapter.getInstance(app);
		// Each message type lands in its own table, with the payload's date text stored as sent.
		assertEquals(Arrays.asList("Nokia 12/03/" + year), brandsOf(db.getNotificationData()));
		assertEquals("Mobile", db.getNotificationData().get(0).getAccessories());
		assertEquals(Arrays.asList("Samsung 15-04-" + year), brandsOf(db.getPricedrop_NotificationData()));
		assertEquals("Apple", db.getSchemeNotificationData().get(0).getBrand_Type());

		HomeActivity home = tap(shown, false);
		// Tapping the notification leads to the home fragment in the main container, with all
		// three home badges visible.
		assertTrue(home.fragmentManager.findFragmentById(R.id.frame_containerone2) instanceof com.zalnevan.HomeFragment);
		assertEquals(View.VISIBLE, home.findViewById(R.id.price_list_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.price_drop_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.scheme_notification).getVisibility());
	}

	@Test
	public void aNewYearsPayloadPurgesLastYearsRowsAndAShortPayloadStoresNothing() throws Exception {
		int last = Integer.parseInt(year) - 1;
		// Order matters: last year's row is stored first, and it must be gone once a current-year
		// row arrives.
		deliver("priceList", "Mobile,Nokia,10/11/" + last);
		deliver("priceList", "Mobile,Samsung,01-02-" + year);
		// Payloads missing the date, or missing both brand and date, leave no row in any table.
		deliver("priceList", "Mobile,Apple");
		deliver("priceDrop", "Nokia");
		DBAdapter db = DBAdapter.getInstance(app);
		assertEquals(Arrays.asList("Samsung 01-02-" + year), brandsOf(db.getNotificationData()));
		assertEquals(0, db.getPricedrop_NotificationData().size());
	}

	@Test
	public void festivalImageIsSavedAndItsNotificationOpensTheNotificationImages() throws Exception {
		String image = service.baseUrl() + "/files/gallery_agm_1.png";
		// The sync prompt is not a festival greeting: nothing is fetched or stored.
		deliver("festivalMessage", "Updates are available.Please Sync", "fileUpload", image);
		deliver("festivalMessage", "Happy Diwali", "fileUpload", image, "URL", "http://example.org/diwali");
		// The festival notification carries the fetched image as its big picture.
		Notification shown = notification(100, "Happy Diwali");
		assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
		assertEquals(1, DBAdapter.getInstance(app).getNotificationImages().size());
		assertEquals(image, DBAdapter.getInstance(app).getNotificationImages().get(0).getSaveImages());
		// Exactly one file is saved in the festival folder. It is named with the
		// FestivalGreetings_ prefix and the .jpg suffix, although the source image is a png.
		String[] saved = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Notification/FestivalGreetings").list();
		assertEquals(1, saved.length);
		assertTrue(saved[0], saved[0].startsWith("FestivalGreetings_") && saved[0].endsWith(".jpg"));
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());

		HomeActivity home = tap(shown, false);
		assertTrue(home.fragmentManager.findFragmentById(R.id.frame_containerone2) instanceof NotificationImagesFragment);
		// The home screen also starts a view intent for the message's URL extra.
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/diwali", browser.getDataString());
	}

	@Test
	public void festivalImageThatCannotBeWrittenIsNotReportedSaved() throws Exception {
		// A file holds the app's folder name, so the greeting's folder cannot be made.
		Environment.getExternalStorageDirectory().mkdirs();
		// createNewFile returns true only when it creates the file, so the blocking file is known
		// to exist.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CALDENIX").createNewFile());
		deliver("festivalMessage", "Happy Holi", "fileUpload", service.baseUrl() + "/files/gallery_agm_1.png");
		// The notification still shows the picture even though saving failed, and the "Image
		// saved" toast is not shown.
		assertNotNull(notification(100, "Happy Holi").extras.get(Notification.EXTRA_PICTURE));
		assertNotEquals("Image saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updatedDataMarksTheAssociationOrTheExecutiveList() throws Exception {
		User user = User.getInstance();
		// The first field of the payload picks the preference. 0 sets the association value, 1
		// sets the executive value, and 2 changes neither, as the last two asserts show.
		deliver("updatedData", "0,Maharashtra");
		assertEquals("0,Maharashtra", user.getAssociatioNotify(app));
		deliver("updatedData", "1,Executive");
		assertEquals("1,Executive", user.getExecutiveNotify(app));
		deliver("updatedData", "2,Other");
		assertEquals("0,Maharashtra", user.getAssociatioNotify(app));
		assertEquals("1,Executive", user.getExecutiveNotify(app));
	}

	@Test
	public void deletedBrandIsPurgedAndBrandsReloadedFromTheService() throws Exception {
		// Price-list rows are stored for two brands, and price-drop and scheme rows for the brand
		// about to be deleted. The deletion message must leave only the other brand's price-list
		// row.
		deliver("priceList", "Mobile,Nokia,01/02/" + year);
		deliver("priceList", "Mobile,Samsung,01/02/" + year);
		deliver("priceDrop", "Nokia,01/02/" + year);
		deliver("scheme", "Nokia,01/02/" + year);
		deliver("message", "Nokia has left the association", "productDeleted", "Nokia");
		notification(1001, "Nokia has left the association");
		DBAdapter db = DBAdapter.getInstance(app);
		assertEquals(Arrays.asList("Samsung 01/02/" + year), brandsOf(db.getNotificationData()));
		assertEquals(0, db.getPricedrop_NotificationData().size());
		assertEquals(0, db.getSchemeNotificationData().size());
		// The brand list then holds the five brands the stub returns. They are loaded by a
		// getAllBrand call, which is the first call the stub recorded in this test.
		assertEquals(Arrays.asList("Nokia", "Samsung", "Apple", "SecureCover", "boAt"), brands());
		assertEquals("getAllBrand", service.calls().getJSONObject(0).getString("method"));
	}

	@Test
	public void addedBrandReloadsTheBrandList() throws Exception {
		// The brand table is emptied first, so the five brands can only come from the reload that
		// the message triggers.
		DBAdapter.getInstance(app).deleteBrandtable();
		deliver("message", "boAt joins", "productAdded", "boAt");
		notification(1001, "boAt joins");
		assertEquals(5, brands().size());
		// This message is posted under 1001 only, and nothing appears under the id the plain
		// messages use in the other tests.
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002));
	}

	@Test
	public void adminGrievanceNotificationOpensTheAdminGrievances() throws Exception {
		// A userFlag of "1" marks this as an admin message, so it is tapped as the admin.
		deliver("adminMessage", "New grievance GRV1003 filed", "userFlag", "1");
		Notification shown = notification(100, "New grievance GRV1003 filed");
		HomeActivity home = tap(shown, true);
		assertTrue(home.fragmentManager.findFragmentById(R.id.frame_containerone2) instanceof com.zalnevan.AdminGravienceFragment);
	}

	@Test
	public void dealerGrievanceNotificationOpensTheTrackingOfItsNumber() throws Exception {
		deliver("dealerMessage", "Your grievance GRV1001 was answered", "grvNumber", "GRV1001");
		Notification shown = notification(100, "Your grievance GRV1001 was answered");
		// a later plain message gets its own tap, so the grievance's extras stay as they were
		deliver("message", "Meeting on Monday");
		assertNotSame(shown.contentIntent, notification(1002, "Meeting on Monday").contentIntent);
		HomeActivity home = tap(shown, false);
		// The grievance screen is found by its tag, and its search field is filled with the
		// grievance number from the message.
		assertEquals("GravienceFragment", home.fragmentManager.findFragmentById(R.id.frame_containerone2).getTag());
		assertEquals("GRV1001", ((TextView) home.findViewById(R.id.search)).getText().toString());
	}

	@Test
	public void registrationStoresTheIdAndUnregisterOrErrorChangeNothing() throws Exception {
		// register starts a registration service intent. Handling that intent stores the new id in
		// the user preferences.
		GCMRegistrar.register(app, CommonUtils.SENDER_ID);
		Intent registration = shadowOf(app).getNextStartedService();
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class, registration).create().get();
		gcm.onHandleIntent(registration);
		String id = GCMRegistrar.getRegistrationId(app);
		assertEquals(id, User.getInstance().getPrefKeyregID(app));
		// An unregistered notice and an error are both handled afterwards, and the stored id must
		// stay as it was.
		gcm.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", id));
		gcm.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(id, User.getInstance().getPrefKeyregID(app));
	}
}
