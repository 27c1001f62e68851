/*
 * Checks the home dashboard HomeActivity shows after login for a non-member, a member and the
 * admin. The User singleton and the local database are written on the application context before
 * home opens, so the activity reads them as it starts. Tests tap tiles and compare the tag of the
 * fragment shown, read badges driven by stored notifications and settings, change the password and
 * log out through the settings dialog, open an attachment from the downloaded files list, and
 * press BACK through sections until the activity finishes. settle waits until no progress dialog
 * is showing, and most steps call it before asserting.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home dashboard after login, its tiles, badges, settings dialog and BACK. */
public class HomeJobTest extends ServiceTestBase {
	/**
	 * The same User instance the app reads, so values set here are what home sees.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final User user = User.getInstance();

	@Test
	public void firstLoginLoadsMasterDataAndShowsHomeWithVideo() throws Exception {
		// As registration and the splash leave them: the mobile, and the intro video (logIn keeps the login id).
		user.setMobile(context, "9845044444");
		user.setYoutubeVideoID(context, "Ks8zDJ3nIuc");
		user.setYoutubeVideoName(context, "CALDENIX introduction");
		HomeActivity home = logIn(KIRAN, false);
		// The video dialog is taken before settling, while it is still the latest dialog shown.
		Dialog video = ShadowDialog.getLatestDialog();
		settle();
		assertEquals("Welcome Kiran", text(home, R.id.welcome_user_text));
		// The brands come from the master data that InsertMasterData stored in the local DB.
		assertEquals(Arrays.asList("Nokia", "Samsung", "Apple", "SecureCover", "boAt"), home.allBrandArrayList);
		JSONObject entry = lastCall("UpdateEntryDateAtLogin").getJSONObject("params");
		assertEquals("kiran.rao@example.com", entry.getJSONArray("email_id").getString(0));
		// The first login raises the user's entry count to 1 on the service.
		assertEquals(1, user("kiran.rao@example.com").getInt("entries"));
		assertTrue(video.isShowing());
		assertEquals("CALDENIX introduction", ((TextView) video.findViewById(R.id.video_content)).getText().toString());
		// In this setup the player view's first child is a TextView holding the video id.
		assertEquals("Ks8zDJ3nIuc", ((TextView) ((ViewGroup) video.findViewById(R.id.youtube_view)).getChildAt(0)).getText().toString());
		video.findViewById(R.id.skip_img).performClick();
		assertFalse(video.isShowing());
	}

	@Test
	public void nonMemberGetsTheMemberToastOnEveryTileButMembership() throws Exception {
		HomeActivity home = home(KIRAN, false);
		// The deal tile is hidden for non-members.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.deal_img).getVisibility());
		for (int tile : new int[] { R.id.about_us_img, R.id.price_list_img, R.id.price_drop_img, R.id.gallary_img,
				R.id.scheme_img, R.id.gravience_img, R.id.news_communication, R.id.new_products_img,
				R.id.suggestion_img, R.id.facebook_feeds }) {
			// Resetting makes the check below see only the toast from this tile's tap.
			ShadowToast.reset();
			home.findViewById(tile).performClick();
			idle();
			assertEquals(CALDENIXConstants.memberFirstToast, ShadowToast.getTextOfLatestToast());
			assertEquals("HomeFragment", shown(home).getTag());
		}
		// Membership is the one tile a non-member can open.
		home.findViewById(R.id.membership).performClick();
		idle();
		assertEquals("NewMembershipFragment", shown(home).getTag());
	}

	@Test
	public void memberReachesEachSectionsFirstScreen() throws Exception {
		HomeActivity home = home(RAVI, true);
		int[] tiles = { R.id.about_us_img, R.id.price_list_img, R.id.price_drop_img, R.id.gallary_img,
				R.id.membership, R.id.scheme_img, R.id.gravience_img, R.id.news_communication,
				R.id.new_products_img, R.id.suggestion_img };
		String[] screens = { "AboutUsFragment", "PriceListFragment", "PriceDropFragment", "GallaryFragment",
				"MembershipFragment", "SchemeFragment", "GravienceFragment", "NewsCommunicationFragment",
				"ServicesFragment", "ComplaintFragment" };
		// Tiles and expected tags are paired by index.
		opensEach(home, tiles, screens);
		// Its page loads in a WebView, whose progress dialog only a real page load closes.
		home.findViewById(R.id.facebook_feeds).performClick();
		idle();
		assertEquals("FacebookFeedFragment", shown(home).getTag());
	}

	@Test
	public void adminSeesReportsAndTheAdminVariants() throws Exception {
		HomeActivity home = home(ANITA, true);
		// Only the admin sees the deal tile, which opens reports.
		assertEquals(View.VISIBLE, home.findViewById(R.id.deal_img).getVisibility());
		int[] tiles = { R.id.deal_img, R.id.gravience_img, R.id.suggestion_img };
		String[] screens = { "ReportFragment", "AdminGravienceFragment", "AdminComplaintsFragment" };
		opensEach(home, tiles, screens);
	}

	@Test
	public void badgesFollowTheStoredNotifications() throws Exception {
		// What the price list and scheme pushes and an association update leave behind.
		DBAdapter db = DBAdapter.getInstance(context);
		AllNotification_dataFields priceList = new AllNotification_dataFields();
		priceList.setAccessories("Mobile");
		priceList.setBrand_Type("Nokia");
		// One stored price list row and one scheme row light their badges, the association setting
		// lights the about-us badge, and with no price drop row that badge stays gone.
		priceList.setDate("01-12-2026");
		db.addRow_NotificationData(priceList);
		SchemeNotificationModel scheme = new SchemeNotificationModel();
		scheme.setBrand_Type("Samsung");
		scheme.setDate("01-12-2026");
		db.addRowSchemeNotificationData(scheme);
		db.Close(true);
		user.setAssociatioNotify(context, "0,Maharashtra");
		HomeActivity home = home(RAVI, true);
		assertEquals(View.VISIBLE, home.findViewById(R.id.price_list_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.scheme_notification).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.about_us_notify).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.price_drop_notification).getVisibility());
	}

	@Test
	public void settingsChangePasswordAndLogOut() throws Exception {
		HomeActivity home = home(RAVI, true);
		Dialog dialog = changePasswordDialog(home);
		// A wrong current password is flagged on its field.
		fillPasswords(dialog, "wrong", "new@456", "new@456");
		assertNotNull(((EditText) dialog.findViewById(R.id.current_pasword)).getError());
		// A confirmation that differs is flagged on the confirm field.
		fillPasswords(dialog, "ravi@123", "new@456", "other");
		assertNotNull(((EditText) dialog.findViewById(R.id.confirm_password)).getError());
		// Neither refused attempt reached the service.
		assertFalse(called("changePassword"));
		fillPasswords(dialog, "ravi@123", "new@456", "new@456");
		waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
		// Both the service record and the locally stored password take the new value.
		assertEquals("new@456", user("ravi.sharma@example.com").getString("password"));
		assertEquals("new@456", user.getPassword(home));

		home.findViewById(R.id.setting_btn).performClick();
		// Log out opens the login screen, finishes home and clears the stored password.
		ShadowDialog.getLatestDialog().findViewById(R.id.innerlayoutForLogout).performClick();
		assertEquals(LoginScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertEquals("", user.getPassword(home));
	}

	@Test
	public void backGoesUpTheSectionsAndAsksTwiceOnHome() throws Exception {
		HomeActivity home = home(RAVI, true);
		home.findViewById(R.id.about_us_img).performClick();
		idle();
		home.findViewById(R.id.pressidence_img).performClick();
		idle();
		assertEquals("ChairmanMessageFragment", shown(home).getTag());
		// BACK from a subsection returns to its section, and from a section to home.
		home.onBackPressed();
		idle();
		assertEquals("AboutUsFragment", shown(home).getTag());
		home.onBackPressed();
		idle();
		assertEquals("HomeFragment", shown(home).getTag());

		home.onBackPressed();
		// The first BACK on home only prompts.
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// After 2.1 seconds the earlier press no longer counts, so the next press prompts again
		// and only the one after it finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void downloadedFilesListOpensAGrievanceAttachment() throws Exception {
		HomeActivity home = home(ANITA, true);
		// With nothing attached yet, the list only toasts.
		home.ShowDownloadedFiles();
		assertEquals("No files attached", ShadowToast.getTextOfLatestToast());
		// The admin's detail for argument 1 loads GRV1001, whose two attachments fill the first
		// two buttons of the file dialog, and the third button is gone.
		home.changeFragmentWithTag(new AdminTrackingfragment("1"), "AdminTrackingfragment");
		settle();
		home.findViewById(R.id.btnDownload).performClick();
		Dialog files = ShadowDialog.getLatestDialog();
		assertEquals("grievance_letter_1001.pdf", ((Button) files.findViewById(R.id.btnFile1)).getText().toString());
		assertEquals("grievance_doc_1001.png", ((Button) files.findViewById(R.id.btnFile2)).getText().toString());
		assertEquals(View.GONE, files.findViewById(R.id.btnFile3).getVisibility());
		// Tapping a file downloads it and starts a VIEW intent on the local, non-empty copy.
		files.findViewById(R.id.btnFile1).performClick();
		settle();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}

	/** HomeActivity as the login screen opens it, with the user stored as after login. */
	private static HomeActivity home(Account account, boolean member) throws InterruptedException {
		// Settling lets the activity's startup loads finish before the test taps anything.
		HomeActivity home = openHome(account, member);
		settle();
		return home;
	}

	private Dialog changePasswordDialog(HomeActivity home) {
		home.findViewById(R.id.setting_btn).performClick();
		// The change-password item opens a second dialog, which is then the latest one shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.innerlayoutForChangePassword).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void fillPasswords(Dialog dialog, String current, String password, String confirm) {
		((EditText) dialog.findViewById(R.id.current_pasword)).setText(current);
		((EditText) dialog.findViewById(R.id.new_password)).setText(password);
		((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirm);
		// The register button submits the three fields.
		dialog.findViewById(R.id.register_btn).performClick();
	}

	/** Taps each tile from home and checks the screen it opens (by tag), back to home after each. */
	private static void opensEach(HomeActivity home, int[] tiles, String[] screens) throws InterruptedException {
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			settle();
			assertEquals(screens[i], shown(home).getTag());
			// Going back to home between taps means each tile is tapped from the dashboard.
			home.setHomeFragment();
			idle();
		}
	}

	/** Lets the screen's tasks finish: no progress dialog left showing. */
	private static void settle() throws InterruptedException {
		idle();
		// Only progress dialogs count, so other dialogs left open do not block the wait.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	private JSONObject user(String email) throws Exception {
		// Users are looked up in the service table by email.
		return record("users", "email", email);
	}
}
