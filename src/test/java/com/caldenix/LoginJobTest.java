/*
 * Drives LoginScreenActivity under Robolectric against the service object inherited from
 * ServiceTestBase, and checks what each path leaves behind: the started Home intent and its
 * extras, toasts, field errors, values stored through the User singleton, and the service calls
 * recorded or absent. The helpers store a login id and mobile before the activity is built. Of the
 * states the tests check, registrer_layout is hidden when both are set and visible when both are
 * empty. Work that finishes in the background is awaited with waitFor on something observable,
 * such as the activity finishing, a toast or a dialog, rather than by idling for a fixed time. The
 * registration, OTP and back-button tests switch fragments inside frame_containerone and read the
 * current one through screen.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.caldenix.constant.User;
import com.caldenix.data.AllState_Data;
import com.caldenix.db.DBAdapter;
import com.zalnevan.LoginFragment;
import com.zalnevan.OTPFragment;
import com.zalnevan.RegistrationFragment;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration with its OTP, forgot password and BACK on the login screens. */
public class LoginJobTest extends ServiceTestBase {
	/**
	 * A single shared User instance. Tests write its preferences through the application context
	 * and read them back through the activity, so both must reach the same stored values.
	 */
	private final User user = User.getInstance();

	/** Opens the login screen on a device where this login id and mobile were registered. */
	private LoginScreenActivity loginScreen(String loginId, String mobile) {
		// The values are written before buildActivity so they are already stored when setup()
		// creates the activity and it chooses which layout to show.
		Context context = RuntimeEnvironment.getApplication();
		user.setLoginId(context, loginId);
		user.setMobile(context, mobile);
		return Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
	}

	private static EditText field(LoginScreenActivity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/**
	 * Idles the main looper first so pending fragment transactions are committed. Without that,
	 * the container could still hold the previous fragment just after a click or a back press.
	 */
	private static Object screen(LoginScreenActivity activity) {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_containerone);
	}

	/**
	 * Waits only until some toast exists and does not look at its text, so callers assert the text
	 * afterwards.
	 */
	private static void waitForToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	/**
	 * Used for both password and OTP login: it types into the given field, taps the given button,
	 * waits until the activity finishes, and returns the next activity it started, which callers
	 * expect to be HomeActivity.
	 */
	private static Intent login(LoginScreenActivity activity, int field, int button, String password) throws InterruptedException {
		field(activity, field).setText(password);
		activity.findViewById(button).performClick();
		waitFor(() -> activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void memberFirstLoginLoadsMasterDataAndReachesHome() throws Exception {
		LoginScreenActivity activity = loginScreen("ravi.sharma@example.com", "9820011111");
		// The login id and mobile are stored, so the registration layout is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.registrer_layout).getVisibility());

		Intent home = login(activity, R.id.password_txt, R.id.login_btn, "ravi@123");

		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("false", home.getStringExtra("isAdmin"));
		assertEquals("ravi.sharma@example.com", home.getStringExtra("emailid"));
		assertEquals("9820011111", home.getStringExtra("mobileno"));
		assertEquals("Sharma", home.getStringExtra("surname"));
		assertEquals("Hi, Welcome To CALDENIX World.", ShadowToast.getTextOfLatestToast());
		assertEquals("ravi@123", user.getPassword(activity));
		assertEquals("Ravi", user.getUserName(activity));
		// After the first login the login status is set. Loading the states from the local
		// database into AllState_Data must then give as many rows as the service's states table,
		// which shows the master data was saved locally.
		assertTrue(user.getloginstatus(activity));
		DBAdapter.getInstance(activity).getData_AllState();
		assertEquals(service.table("states").length(), AllState_Data.getInstance().getCount());
	}

	@Test
	public void adminLoginAfterTheFirstGoesHomeWithoutReloadingMasterData() throws Exception {
		// Marking the login status as already set makes this login one that is not the first,
		// which is why getAllMasterData must not be called.
		user.setloginstatus(RuntimeEnvironment.getApplication(), true);
		LoginScreenActivity activity = loginScreen("admin@caldenix.example.org", "9820022222");

		Intent home = login(activity, R.id.password_txt, R.id.login_btn, "admin@123");

		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("true", home.getStringExtra("isAdmin"));
		assertEquals("true", user.getisAdmin(activity));
		assertFalse(called("getAllMasterData"));
	}

	@Test
	public void blankOrWrongPasswordStaysOnLoginScreen() throws Exception {
		LoginScreenActivity activity = loginScreen("ravi.sharma@example.com", "9820011111");
		// An empty password is rejected on the device: the field gets an error and no Login call
		// reaches the service.
		activity.findViewById(R.id.login_btn).performClick();
		assertEquals("Password can not be blank.", field(activity, R.id.password_txt).getError().toString());
		assertFalse(called("Login"));

		field(activity, R.id.password_txt).setText("ravi@999");
		activity.findViewById(R.id.login_btn).performClick();
		waitForToast();
		// A wrong password gives a toast, leaves the activity open and stores no password.
		assertEquals("Either your password is incorrect or some issue in network!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals("", user.getPassword(activity));
	}

	@Test
	public void storedPasswordSkipsLoginAndForwardsNotificationExtras() {
		Context context = RuntimeEnvironment.getApplication();
		// With a password already stored, setup() alone starts Home and finishes the screen, with
		// no click needed.
		user.setPassword(context, "ravi@123");
		user.setEmailid(context, "ravi.sharma@example.com");
		user.setisAdmin(context, "false");
		// The incoming extras are forwarded to Home under differently cased keys, BrowserUrl
		// becoming BROWSERURL and grivanceNumberForDealer becoming GrivanceNumberForDealer, as the
		// assertions below check.
		Intent opened = new Intent(context, LoginScreenActivity.class).putExtra("BrowserUrl", "http://127.0.0.1/offer")
				.putExtra("grivanceNumberForDealer", "GRV-1001");

		LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class, opened).setup().get();

		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("ravi.sharma@example.com", home.getStringExtra("emailid"));
		assertEquals("http://127.0.0.1/offer", home.getStringExtra("BROWSERURL"));
		assertEquals("GRV-1001", home.getStringExtra("GrivanceNumberForDealer"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registrationLeadsToOtpScreenAndLoginWithTheOtp() throws Exception {
		// Empty id and mobile make the screen offer registration.
		LoginScreenActivity activity = loginScreen("", "");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.registrer_layout).getVisibility());
		activity.on_Click_Registration(null);
		// Called only to idle, so the registration fragment's fields exist before they are filled.
		screen(activity);
		field(activity, R.id.name_txt).setText("Meena");
		field(activity, R.id.surname_txt).setText("Iyer");
		field(activity, R.id.email_txt).setText("meena.iyer@example.com");
		field(activity, R.id.phone_txt).setText("9840055555");
		activity.findViewById(R.id.register_btn).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait skips it and stops at the result
		// dialog that appears after the request returns.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(screen(activity) instanceof OTPFragment);
		JSONArray users = service.table("users");
		// The newly registered user is the last row of the users table, and the OTP stored there
		// is the one used to log in below.
		JSONObject registered = users.getJSONObject(users.length() - 1);
		assertEquals("meena.iyer@example.com", registered.getString("email"));
		assertEquals("9840055555", registered.getString("mobile"));
		assertEquals("meena.iyer@example.com", user.getLoginId(activity));

		Intent home = login(activity, R.id.otp_txt, R.id.genrate_password_btn, registered.getString("otp"));
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("meena.iyer@example.com", home.getStringExtra("emailid"));
		assertEquals("9840055555", home.getStringExtra("mobileno"));
	}

	@Test
	public void registrationChecksEmailAndMobileAndSendsAKnownUserToLogin() throws Exception {
		LoginScreenActivity activity = loginScreen("", "");
		activity.on_Click_Registration(null);
		screen(activity);
		field(activity, R.id.name_txt).setText("Ravi");
		field(activity, R.id.email_txt).setText("ravi.sharma@");
		field(activity, R.id.phone_txt).setText("9820011111");
		activity.findViewById(R.id.register_btn).performClick();
		// An address with nothing after the @ fails the email check.
		assertEquals("Please enter valid Email ID.", field(activity, R.id.email_txt).getError().toString());

		field(activity, R.id.email_txt).setText("ravi.sharma@example.com");
		field(activity, R.id.phone_txt).setText("98200111");
		activity.findViewById(R.id.register_btn).performClick();
		// Eight digits fail the 10-digit rule. Neither rejected attempt reached
		// saveRegistrationDetails.
		assertEquals("Please enter valid 10 digit mobile no.", field(activity, R.id.phone_txt).getError().toString());
		assertFalse(called("saveRegistrationDetails"));

		field(activity, R.id.phone_txt).setText("9820011111");
		activity.findViewById(R.id.register_btn).performClick();
		waitForToast();
		// An email and mobile the service already knows give this toast and lead back to
		// LoginFragment instead of OTPFragment.
		assertEquals("You are already registerd with CALDENIX, Kindly login with your password!!!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(activity) instanceof LoginFragment);
	}

	@Test
	public void registrationAndOtpScreensSurviveRecreation() {
		// Called only to store an empty id and mobile. The test builds its own controller so it
		// can recreate the activity.
		loginScreen("", "");
		ActivityController<LoginScreenActivity> controller = Robolectric.buildActivity(LoginScreenActivity.class).setup();
		controller.get().on_Click_Registration(null);
		assertTrue(screen(controller.get()) instanceof RegistrationFragment);
		controller.recreate();
		// After recreation the activity starts again on LoginFragment, not on the fragment that
		// was showing.
		assertTrue(screen(controller.get()) instanceof LoginFragment);

		// The OTP fragment is shown directly, with the tag the activity's own flow uses.
		controller.get().changeFragmentWithTag(new OTPFragment(controller.get()), "OTPFragment");
		assertTrue(screen(controller.get()) instanceof OTPFragment);
		controller.recreate();
		assertTrue(screen(controller.get()) instanceof LoginFragment);
	}

	@Test
	public void forgotPasswordDialogSendsTheRequest() throws Exception {
		LoginScreenActivity activity = loginScreen("ravi.sharma@example.com", "9820011111");
		activity.on_Click_ForgotPasword(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_emailid)).setText("ravi.sharma@example.com");
		dialog.findViewById(R.id.forgot_password_btn).performClick();
		// The dialog closes on the click itself, before the request's toast arrives.
		assertFalse(dialog.isShowing());
		waitForToast();

		assertEquals("Mail for your password has been sent to your registered mobile Number & Mail id", ShadowToast.getTextOfLatestToast());
		// The save is the first recorded call, so opening the screen made no service call. Each
		// parameter is sent as an array whose first element holds the value.
		JSONObject call = service.calls().getJSONObject(0);
		assertEquals("saveForgotPassword", call.getString("method"));
		assertEquals("ravi.sharma@example.com", call.getJSONObject("params").getJSONArray("email_id").getString(0));
		assertEquals("9820011111", call.getJSONObject("params").getJSONArray("mobNo").getString(0));
	}

	@Test
	public void backOnEachLoginScreen() throws Exception {
		LoginScreenActivity activity = loginScreen("meena.iyer@example.com", "9840055555");
		activity.on_Click_Registration(null);
		assertTrue(screen(activity) instanceof RegistrationFragment);
		// BACK from registration returns to the login fragment.
		activity.onBackPressed();
		assertTrue(screen(activity) instanceof LoginFragment);

		// leaving the OTP screen forgets the registration
		activity.changeFragmentWithTag(new OTPFragment(activity), "OTPFragment");
		// Idles so the OTP fragment is showing before BACK is pressed.
		screen(activity);
		activity.onBackPressed();
		assertTrue(screen(activity) instanceof LoginFragment);
		assertEquals("", user.getLoginId(activity));
		assertEquals("", user.getMobile(activity));

		// on the login screen, BACK twice within two seconds exits
		activity.onBackPressed();
		// The first BACK on the login fragment only warns.
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Idling 2100 ms passes the two-second window, so the next BACK counts as a first press
		// again and the screen stays open. The press after it is within the window and finishes
		// the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
