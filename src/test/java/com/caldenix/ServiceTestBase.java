package com.caldenix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caldenix.constant.User;
import com.caldenix.service.ServiceStandIn;
import com.zalnevan.HomeFragment;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the service stand-in on a free port for each test and points the app at it; the steps
 * the job tests share: logging in, home for a stored user, the main looper, views, dialogs, and
 * the stand-in's calls and tables.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
	static {
		// As on Android, URLConnection.getContent() gives the response stream for any type (the
		// JDK's desktop handlers would give an image producer for image/*). Set once per JVM.
		try {
			// The factory ignores the MIME type, so every response, JSON and PDF alike, comes back
			// as the raw InputStream for the caller to read and close. A second
			// setContentHandlerFactory call in one JVM throws an Error, which the catch below
			// absorbs.
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox
		}
	}

	/** A user the stand-in knows, as a login stores them on the device. */
	protected record Account(String email, String mobile, String name, String surname, String password, boolean admin) {
	}

	/**
	 * These must match users the service holds. The admin flag is stored and sent as the string
	 * "true" or "false".
	 */
	protected static final Account RAVI = new Account("ravi.sharma@example.com", "9820011111", "Ravi", "Sharma", "ravi@123", false);
	protected static final Account SUNIL = new Account("sunil.patel@example.com", "9825033333", "Sunil", "Patel", "sunil@123", false);
	protected static final Account KIRAN = new Account("kiran.rao@example.com", "9845044444", "Kiran", "Rao", "kiran@123", false);
	protected static final Account ANITA = new Account("admin@caldenix.example.org", "9820022222", "Anita", "Desai", "admin@123", true);

	protected ServiceStandIn service;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system pick a free port. caldenix.url is set again before every test, so
		// a test that repoints it cannot affect the next one.
		service = ServiceStandIn.start(0);
		System.setProperty("caldenix.url", service.url());
	}

	@After
	public void stopService() {
		// Runs even when the test fails, so the port and server thread are freed.
		service.stop();
	}

	/** Runs the main looper, letting AsyncTasks finish, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s limit. The sleep gives background threads time to
		// finish between looper runs.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// One more run covers work posted during the last sleep, before the final verdict.
		idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached in 10 s");
	}

	/** Runs what is posted to the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// --- Logging in, and home for a logged-in user

	/**
	 * Logs in through the login screen as a user registered on this device (login id kept, no
	 * password stored) whose membership the device knows or not; gives the HomeActivity built from
	 * the intent the login starts.
	 */
	protected static HomeActivity logIn(Account account, boolean member) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		User.getInstance().setLoginId(app, account.email());
		// An empty stored password makes the login depend on the one typed below.
		User.getInstance().setPassword(app, "");
		User.getInstance().setMembershipStatus(app, member);
		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.password_txt)).setText(account.password());
		login.findViewById(R.id.login_btn).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below still returns it.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/** Stores the user as the login leaves them: logged in, member or not. */
	protected static void storeLogin(Account account, boolean member) {
		Context context = RuntimeEnvironment.getApplication();
		User user = User.getInstance();
		user.setUserName(context, account.name());
		user.setSurName(context, account.surname());
		user.setEmailid(context, account.email());
		user.setMobile(context, account.mobile());
		user.setPassword(context, account.password());
		// Stored as "true" or "false", the same strings homeController puts in the isAdmin extra.
		user.setisAdmin(context, String.valueOf(account.admin()));
		user.setloginstatus(context, true);
		user.setMembershipStatus(context, member);
	}

	/** HomeActivity with the extras LoginScreenActivity gives it, for the user stored as after login. */
	protected static HomeActivity openHome(Account account, boolean member) {
		return homeController(account, member).get();
	}

	/** The controller of the HomeActivity openHome gives (to re-create it as a rotation does). */
	protected static ActivityController<HomeActivity> homeController(Account account, boolean member) {
		storeLogin(account, member);
		// The extra keys must be the ones HomeActivity reads; a misspelt key would arrive as a
		// missing extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
				.putExtra("isAdmin", String.valueOf(account.admin())).putExtra("emailid", account.email())
				.putExtra("mobileno", account.mobile()).putExtra("surname", account.surname());
		return Robolectric.buildActivity(HomeActivity.class, intent).setup();
	}

	/** Re-creates home as a rotation does: the screen that showed comes back without a crash, its load's dialog closes, and home shows. */
	protected static void recreateToHome(ActivityController<HomeActivity> controller) throws InterruptedException {
		controller.recreate();
		// The dialog closing marks the end of the restored screen's load; only then is the
		// fragment checked.
		waitFor(() -> !controller.get().pDialog.isShowing());
		assertTrue(shown(controller.get()) instanceof HomeFragment);
	}

	// --- Home's views and dialogs

	/** Taps the view, then runs the main looper. */
	protected static void click(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		idle();
	}

	/** The text of a TextView of home. */
	protected static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** The fragment home shows, once the main looper has run. */
	protected static Fragment shown(HomeActivity home) {
		// Running the looper first commits pending fragment transactions, so the lookup sees the
		// current fragment.
		idle();
		return home.fragmentManager.findFragmentById(R.id.frame_containerone2);
	}

	/** Taps a child of the expandable list of the fragment shown. */
	protected static void tapChild(HomeActivity home, int group, int child) {
		ExpandableListView list = (ExpandableListView) shown(home).getView().findViewById(R.id.exp_list);
		// A child of a collapsed group has no flat position (-1), so its group is expanded first.
		list.expandGroup(group);
		// The row comes from the adapter, not from the list's laid-out children. It only serves as
		// the view handed to the click listener.
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
		idle();
	}

	/** The cell of a table at row and column. */
	protected static View cell(TableLayout table, int row, int column) {
		return ((TableRow) table.getChildAt(row)).getChildAt(column);
	}

	/** The items a spinner of home lists. */
	protected static List<String> items(HomeActivity home, int spinnerId) {
		Spinner spinner = (Spinner) home.findViewById(spinnerId);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i).toString());
		}
		return items;
	}

	/** Selects the (first) item of a spinner showing this text, then runs the main looper; fails if none does. */
	protected static void select(HomeActivity home, int spinnerId, String item) {
		// indexOf gives the first match, or -1 when no item has this text.
		int position = items(home, spinnerId).indexOf(item);
		if (position < 0) {
			fail(item + " is not listed");
		}
		((Spinner) home.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** The alert the app shows once its task is done (not the progress dialog). */
	protected static AlertDialog alert() throws InterruptedException {
		// ProgressDialog extends AlertDialog, so without the instanceof check a loading dialog
		// would count as the alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Whether the download dialog (Download / View) shows. */
	protected static boolean downloadDialogShown() {
		// Only the download dialog has R.id.downloadfile, which tells it apart from progress
		// dialogs and alerts.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile) != null;
	}

	/** Taps Download in the download dialog once it shows. */
	protected static void tapDownload() throws InterruptedException {
		waitFor(() -> downloadDialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile).performClick();
	}

	// --- The stand-in's calls and tables

	/** The last call the stand-in received (its method and params), or null before any. */
	protected JSONObject lastCall() {
		JSONArray calls = service.calls();
		// With no calls the index is -1, for which optJSONObject gives null.
		return calls.optJSONObject(calls.length() - 1);
	}

	/** The last call of method the stand-in received (its method and params). */
	protected JSONObject lastCall(String method) throws Exception {
		JSONArray calls = service.calls();
		// Searches from the end, so the most recent call of that method wins.
		for (int i = calls.length() - 1; i >= 0; i--) {
			if (calls.getJSONObject(i).getString("method").equals(method)) {
				return calls.getJSONObject(i);
			}
		}
		throw new AssertionError("no call " + method);
	}

	/** How many calls of method the stand-in received. */
	protected int calls(String method) {
		JSONArray calls = service.calls();
		int n = 0;
		for (int i = 0; i < calls.length(); i++) {
			n += method.equals(calls.optJSONObject(i).optString("method")) ? 1 : 0;
		}
		return n;
	}

	/** Whether the stand-in received a call of method. */
	protected boolean called(String method) {
		return calls(method) > 0;
	}

	/** The record of the stand-in's table whose field has this value. */
	protected JSONObject record(String table, String field, String value) throws Exception {
		JSONArray records = service.table(table);
		for (int i = 0; i < records.length(); i++) {
			// The first record whose field matches wins. A record without the field makes
			// getString throw.
			if (records.getJSONObject(i).getString(field).equals(value)) {
				return records.getJSONObject(i);
			}
		}
		throw new AssertionError("no " + field + " " + value + " in " + table);
	}
}
