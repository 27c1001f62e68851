package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenix.constant.User;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.caldenix.util.CALDENIXConstants;
import com.welbedor.utils.SchemeNotificationModel;
import com.zalnevan.AdminTrackingfragment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the home dashboard after login, its tiles, badges, settings dialog and BACK. */
public class HomeJobTest extends ServiceTestBase {
	private final Context context = RuntimeEnvironment.getApplication();
	private final User user = User.getInstance();

	@Test
	public void firstLoginLoadsMasterDataAndShowsHomeWithVideo() throws Exception {
		// As registration and the splash leave them: the login id, and the intro video.
		user.setLoginId(context, "kiran.rao@example.com");
		user.setMobile(context, "9845044444");
		user.setYoutubeVideoID(context, "Ks8zDJ3nIuc");
		user.setYoutubeVideoName(context, "CALDENIX introduction");
		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.password_txt)).setText("kiran@123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		Dialog video = ShadowDialog.getLatestDialog();
		settle();
		assertEquals("Welcome Kiran", text(home, R.id.welcome_user_text));
		// The brands come from the master data that InsertMasterData stored in the local DB.
		assertEquals(Arrays.asList("Nokia", "Samsung", "Apple", "SecureCover", "boAt"), home.allBrandArrayList);
		JSONObject entry = lastCall("UpdateEntryDateAtLogin").getJSONObject("params");
		assertEquals("kiran.rao@example.com", entry.getJSONArray("email_id").getString(0));
		assertEquals(2, user("kiran.rao@example.com").getInt("entries"));
		assertTrue(video.isShowing());
		assertEquals("CALDENIX introduction", ((TextView) video.findViewById(R.id.video_content)).getText().toString());
		assertEquals("Ks8zDJ3nIuc", ((TextView) ((ViewGroup) video.findViewById(R.id.youtube_view)).getChildAt(0)).getText().toString());
		video.findViewById(R.id.skip_img).performClick();
		assertFalse(video.isShowing());
	}

	@Test
	public void nonMemberGetsTheMemberToastOnEveryTileButMembership() throws Exception {
		HomeActivity home = home("kiran.rao@example.com", "9845044444", "Kiran", "Rao", "false", "kiran@123", false);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.deal_img).getVisibility());
		for (int tile : new int[] { R.id.about_us_img, R.id.price_list_img, R.id.price_drop_img, R.id.gallary_img,
				R.id.scheme_img, R.id.gravience_img, R.id.news_communication, R.id.new_products_img,
				R.id.suggestion_img, R.id.facebook_feeds }) {
			ShadowToast.reset();
			home.findViewById(tile).performClick();
			idle();
			assertEquals(CALDENIXConstants.memberFirstToast, ShadowToast.getTextOfLatestToast());
			assertEquals("HomeFragment", shownTag(home));
		}
		home.findViewById(R.id.membership).performClick();
		idle();
		assertEquals("NewMembershipFragment", shownTag(home));
	}

	@Test
	public void memberReachesEachSectionsFirstScreen() throws Exception {
		HomeActivity home = home("ravi.sharma@example.com", "9820011111", "Ravi", "Sharma", "false", "ravi@123", true);
		int[] tiles = { R.id.about_us_img, R.id.price_list_img, R.id.price_drop_img, R.id.gallary_img,
				R.id.membership, R.id.scheme_img, R.id.gravience_img, R.id.news_communication,
				R.id.new_products_img, R.id.suggestion_img };
		String[] screens = { "AboutUsFragment", "PriceListFragment", "PriceDropFragment", "GallaryFragment",
				"MembershipFragment", "SchemeFragment", "GravienceFragment", "NewsCommunicationFragment",
				"ServicesFragment", "ComplaintFragment" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			settle();
			assertEquals(screens[i], shownTag(home));
			home.setHomeFragment();
			idle();
		}
		// Its page loads in a WebView, whose progress dialog only a real page load closes.
		home.findViewById(R.id.facebook_feeds).performClick();
		idle();
		assertEquals("FacebookFeedFragment", shownTag(home));
	}

	@Test
	public void adminSeesReportsAndTheAdminVariants() throws Exception {
		HomeActivity home = home("admin@caldenix.example.org", "9820022222", "Anita", "Desai", "true", "admin@123", true);
		assertEquals(View.VISIBLE, home.findViewById(R.id.deal_img).getVisibility());
		int[] tiles = { R.id.deal_img, R.id.gravience_img, R.id.suggestion_img };
		String[] screens = { "ReportFragment", "AdminGravienceFragment", "AdminComplaintsFragment" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			settle();
			assertEquals(screens[i], shownTag(home));
			home.setHomeFragment();
			idle();
		}
	}

	@Test
	public void badgesFollowTheStoredNotifications() throws Exception {
		// What the price list and scheme pushes and an association update leave behind.
		DBAdapter db = DBAdapter.getInstance(context);
		AllNotification_dataFields priceList = new AllNotification_dataFields();
		priceList.setAccessories("Mobile");
		priceList.setBrand_Type("Nokia");
		priceList.setDate("01-12-2026");
		db.addRow_NotificationData(priceList);
		SchemeNotificationModel scheme = new SchemeNotificationModel();
		scheme.setBrand_Type("Samsung");
		scheme.setDate("01-12-2026");
		db.addRowSchemeNotificationData(scheme);
		db.Close(true);
		user.setAssociatioNotify(context, "0,Maharashtra");
		HomeActivity home = home("ravi.sharma@example.com", "9820011111", "Ravi", "Sharma", "false", "ravi@123", true);
		assertEquals(View.VISIBLE, home.findViewById(R.id.price_list_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.scheme_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.about_us_notify).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.price_drop_notification).getVisibility());
	}

	@Test
	public void settingsChangePasswordAndLogOut() throws Exception {
		HomeActivity home = home("ravi.sharma@example.com", "9820011111", "Ravi", "Sharma", "false", "ravi@123", true);
		Dialog dialog = changePasswordDialog(home);
		fillPasswords(dialog, "wrong", "new@456", "new@456");
		assertNotNull(((EditText) dialog.findViewById(R.id.current_pasword)).getError());
		fillPasswords(dialog, "ravi@123", "new@456", "other");
		assertNotNull(((EditText) dialog.findViewById(R.id.confirm_password)).getError());
		assertNull(lastCall("changePassword"));
		fillPasswords(dialog, "ravi@123", "new@456", "new@456");
		waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("new@456", user("ravi.sharma@example.com").getString("password"));
		assertEquals("new@456", user.getPassword(home));

		home.findViewById(R.id.setting_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.innerlayoutForLogout).performClick();
		assertEquals(LoginScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertEquals("", user.getPassword(home));
	}

	@Test
	public void backGoesUpTheSectionsAndAsksTwiceOnHome() throws Exception {
		HomeActivity home = home("ravi.sharma@example.com", "9820011111", "Ravi", "Sharma", "false", "ravi@123", true);
		home.findViewById(R.id.about_us_img).performClick();
		idle();
		home.findViewById(R.id.pressidence_img).performClick();
		idle();
		assertEquals("ChairmanMessageFragment", shownTag(home));
		home.onBackPressed();
		idle();
		assertEquals("AboutUsFragment", shownTag(home));
		home.onBackPressed();
		idle();
		assertEquals("HomeFragment", shownTag(home));

		home.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void downloadedFilesListOpensAGrievanceAttachment() throws Exception {
		HomeActivity home = home("admin@caldenix.example.org", "9820022222", "Anita", "Desai", "true", "admin@123", true);
		home.ShowDownloadedFiles();
		assertEquals("No files attached", ShadowToast.getTextOfLatestToast());
		home.changeFragmentWithTag(new AdminTrackingfragment("1"), "AdminTrackingfragment");
		settle();
		home.findViewById(R.id.btnDownload).performClick();
		Dialog files = ShadowDialog.getLatestDialog();
		assertEquals("grievance_letter_1001.pdf", ((Button) files.findViewById(R.id.btnFile1)).getText().toString());
		assertEquals("grievance_doc_1001.png", ((Button) files.findViewById(R.id.btnFile2)).getText().toString());
		assertEquals(View.GONE, files.findViewById(R.id.btnFile3).getVisibility());
		files.findViewById(R.id.btnFile1).performClick();
		settle();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}

	/** HomeActivity as the login screen opens it, with the user stored as after login. */
	private HomeActivity home(String email, String mobile, String name, String surname, String isAdmin,
			String password, boolean member) throws InterruptedException {
		user.setUserName(context, name);
		user.setSurName(context, surname);
		user.setPassword(context, password);
		user.setEmailid(context, email);
		user.setMobile(context, mobile);
		user.setisAdmin(context, isAdmin);
		user.setloginstatus(context, true);
		user.setMembershipStatus(context, member);
		Intent intent = new Intent(context, HomeActivity.class).putExtra("isAdmin", isAdmin).putExtra("emailid", email)
				.putExtra("mobileno", mobile).putExtra("surname", surname);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		settle();
		return home;
	}

	private Dialog changePasswordDialog(HomeActivity home) {
		home.findViewById(R.id.setting_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.innerlayoutForChangePassword).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void fillPasswords(Dialog dialog, String current, String password, String confirm) {
		((EditText) dialog.findViewById(R.id.current_pasword)).setText(current);
		((EditText) dialog.findViewById(R.id.new_password)).setText(password);
		((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirm);
		dialog.findViewById(R.id.register_btn).performClick();
	}

	/** Lets the screen's tasks finish: no progress dialog left showing. */
	private static void settle() throws InterruptedException {
		idle();
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shownTag(HomeActivity home) {
		return home.fragmentManager.findFragmentById(R.id.frame_containerone2).getTag();
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private JSONObject lastCall(String method) throws Exception {
		JSONArray calls = service.calls();
		for (int i = calls.length() - 1; i >= 0; i--) {
			if (method.equals(calls.getJSONObject(i).getString("method")))
				return calls.getJSONObject(i);
		}
		return null;
	}

	private JSONObject user(String email) throws Exception {
		JSONArray users = service.table("users");
		for (int i = 0; i < users.length(); i++) {
			if (email.equals(users.getJSONObject(i).getString("email")))
				return users.getJSONObject(i);
		}
		return null;
	}
}
