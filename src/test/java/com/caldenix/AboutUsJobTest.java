/*
 * Tests drive the About us section of HomeActivity under Robolectric. A member logs in, taps About
 * us tiles, and each test waits until the fragment with the expected tag sits in
 * frame_containerone2 and the progress dialog has closed before it reads the table
 * state_city_list_layout. The helpers read that one table in two ways: as a grid of tappable cells
 * named by their first text line, or as data rows after the header, joined by "|". The tests cover
 * affiliation drill-down, recreation, executive members and asset pages, update markers that force
 * a master data reload, a stopped service, and missing master data.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caldenix.constant.User;
import com.zalnevan.CityAffiliationFragment2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About us (about page, chairman's message, affiliations, executive members). */
public class AboutUsJobTest extends ServiceTestBase {

	/** A member logs in (login id kept from registration); home opens from the intent the login starts, with About us open. */
	private HomeActivity loginAndOpenHome() throws Exception {
		return aboutUs(logIn(RAVI, true));
	}

	/**
	 * Returns the same activity so it can wrap logIn here and a hand-built HomeActivity in the
	 * fresh-install test.
	 */
	private static HomeActivity aboutUs(HomeActivity home) {
		click(home, R.id.about_us_img);
		return home;
	}

	/** Waits for the fragment with that tag to be shown and its task to close the progress dialog. */
	private static void waitForScreen(HomeActivity home, String tag) throws InterruptedException {
		// The fragment is checked for null before getTag is called, and pDialog must exist and be
		// hidden, so a screen whose dialog was never created does not count as ready.
		waitFor(() -> home.fragmentManager.findFragmentById(R.id.frame_containerone2) != null
				&& tag.equals(home.fragmentManager.findFragmentById(R.id.frame_containerone2).getTag())
				&& home.pDialog != null && !home.pDialog.isShowing());
	}

	/** The texts of the visible cells of the association grid. */
	private static List<RelativeLayout> cells(HomeActivity home) {
		List<RelativeLayout> cells = new ArrayList<RelativeLayout>();
		TableLayout table = (TableLayout) home.findViewById(R.id.state_city_list_layout);
		// Every row is scanned, and only VISIBLE cells are kept, so this list stays index-aligned
		// with cellNames and with what can be tapped.
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				if (row.getChildAt(c).getVisibility() == View.VISIBLE) {
					cells.add((RelativeLayout) row.getChildAt(c));
				}
			}
		}
		return cells;
	}

	private static List<String> cellNames(HomeActivity home) {
		List<String> names = new ArrayList<String>();
		for (RelativeLayout cell : cells(home)) {
			// The name is the first line of the cell's third child, so a two-line text such as
			// "Mumbai\n..." yields "Mumbai".
			names.add(((TextView) cell.getChildAt(2)).getText().toString().split("\n")[0]);
		}
		return names;
	}

	private static void openCell(HomeActivity home, String name, String nextTag) throws InterruptedException {
		// If the name is absent, indexOf gives -1 and get throws, which fails the test at the
		// missing cell.
		cells(home).get(cellNames(home).indexOf(name)).performClick();
		waitForScreen(home, nextTag);
	}

	/** Each data row of a table (after the header row) as "cell1|cell2|..." of the given ids. */
	private static List<String> rows(HomeActivity home, int... ids) {
		List<String> rows = new ArrayList<String>();
		TableLayout table = (TableLayout) home.findViewById(R.id.state_city_list_layout);
		for (int r = 1; r < table.getChildCount(); r++) {
			StringBuilder row = new StringBuilder();
			for (int id : ids) {
				// The separator is added only after the first value, so the ids name, designation
				// and contactno give "Prakash Mehta|President|09820100001".
				row.append(row.length() > 0 ? "|" : "").append(((TextView) table.getChildAt(r).findViewById(id)).getText());
			}
			rows.add(row.toString());
		}
		return rows;
	}

	@Test
	public void affiliationsLeadFromStateAndZoneToTheCitysAssociations() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.affilation_img);
		waitForScreen(home, "StateAffiliationFragment");
		// The drill-down goes from state to zone to city, and each tap replaces the grid in the
		// same table.
		assertEquals(List.of("Maharashtra", "Gujarat"), cellNames(home));

		openCell(home, "Maharashtra", "CityAffiliationFragment");
		assertEquals(List.of("Mumbai Zone", "Pune Zone"), cellNames(home));
		openCell(home, "Mumbai Zone", "ZoneFragment");
		assertEquals(List.of("Mumbai"), cellNames(home));
		openCell(home, "Mumbai", "CityAffiliationFragment2");

		assertEquals(List.of("Prakash Mehta|President|09820100001", "Farhan Shaikh|Secretary|09820100002"),
				rows(home, R.id.name, R.id.designation, R.id.contactno));
		assertEquals("Mumbai Mobile Retailers Association", ((TextView) home.findViewById(R.id.state_association_txt)).getText().toString());
		// stateArrayList fills separately from the grid, so the test waits for four entries. It
		// starts with "State" and holds Karnataka, which the grid does not show.
		waitFor(() -> home.stateArrayList.size() == 4);
		assertEquals(List.of("State", "Maharashtra", "Gujarat", "Karnataka"), home.stateArrayList);
	}

	@Test
	public void cityAssociationsScreenSurvivesRecreation() throws Exception {
		ActivityController<HomeActivity> controller = homeController(RAVI, true);
		// The city screen is built directly from a city and a zone, skipping the drill-down,
		// before the activity is recreated.
		controller.get().changeFragmentWithTag(new CityAffiliationFragment2("Mumbai", "Mumbai Zone"), "CityAffiliationFragment2");
		waitForScreen(controller.get(), "CityAffiliationFragment2");

		recreateToHome(controller);
	}

	@Test
	public void executiveMembersAndTheAssetPagesOpen() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.executive_member_img);
		waitForScreen(home, "ExecutiveMemberFragment");
		assertEquals(List.of("1|Arvind Khanna|Chairman|Maharashtra", "2|Meena Joshi|Vice Chairman|Gujarat", "3|Naveen Gowda|Treasurer|Karnataka"),
				rows(home, R.id.sn_no, R.id.name, R.id.designation, R.id.state));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		click(home, R.id.back);
		// Under Robolectric a WebView loads nothing (its progress dialog stays): the URL given is checked.
		assertEquals("file:///android_asset/About_Caldenix/index.html", pageOpened(home, R.id.caldenix_img));
		// Opening the asset throws if the file is not bundled, so this proves the loaded URL
		// points at a real page.
		home.getAssets().open("About_Caldenix/index.html").close();
		click(home, R.id.back);
		assertEquals("file:///android_asset/chairman_message/index.html", pageOpened(home, R.id.pressidence_img));
		home.getAssets().open("chairman_message/index.html").close();
	}

	private static String pageOpened(HomeActivity home, int tile) throws InterruptedException {
		click(home, tile);
		// The shadow records the URL passed to the WebView even though nothing renders.
		waitFor(() -> shadowOf((WebView) home.findViewById(R.id.innerlinear1)).getLastLoadedUrl() != null);
		return shadowOf((WebView) home.findViewById(R.id.innerlinear1)).getLastLoadedUrl();
	}

	@Test
	public void pendingUpdatesShowMarkersAndReloadBeforeOpening() throws Exception {
		HomeActivity home = loginAndOpenHome();
		// as the "updatedData" push stores them: 0 association, 1 executive
		User.getInstance().setAssociatioNotify(home, "0,Maharashtra");
		User.getInstance().setExecutiveNotify(home, "1,Committee");
		click(home, R.id.back);
		click(home, R.id.about_us_img);
		assertEquals(View.VISIBLE, home.findViewById(R.id.affliation_us_notify).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.executive_us_notify).getVisibility());
		// The baseline is taken after the markers are set, so the later checks count only reloads
		// caused by the tile taps.
		int loads = calls("getAllMasterData");

		click(home, R.id.executive_member_img);
		waitForScreen(home, "ExecutiveMemberFragment");
		assertEquals(3, rows(home, R.id.name).size());
		// Opening a screen that has a pending update triggers one master data load and clears its
		// stored marker to "".
		assertEquals(loads + 1, calls("getAllMasterData"));
		assertEquals("", User.getInstance().getExecutiveNotify(home));

		click(home, R.id.back);
		// Going back re-evaluates the markers, so the cleared executive marker is now gone.
		assertEquals(View.GONE, home.findViewById(R.id.executive_us_notify).getVisibility());
		click(home, R.id.affilation_img);
		waitForScreen(home, "StateAffiliationFragment");
		assertEquals(List.of("Maharashtra", "Gujarat"), cellNames(home));
		assertEquals(loads + 2, calls("getAllMasterData"));
		assertEquals("", User.getInstance().getAssociatioNotify(home));
	}

	@Test
	public void aFailedReloadClosesItsProgressDialog() throws Exception {
		HomeActivity home = loginAndOpenHome();
		User.getInstance().setAssociatioNotify(home, "0,Maharashtra");
		User.getInstance().setExecutiveNotify(home, "1,Committee");
		service.stop(); // no network
		click(home, R.id.executive_member_img);
		// Each failed reload must still close the dialog, and the screen stays on AboutUsFragment
		// because neither list opened.
		waitFor(() -> !home.pDialog.isShowing());
		click(home, R.id.affilation_img);
		waitFor(() -> !home.pDialog.isShowing());
		assertEquals("AboutUsFragment", shown(home).getTag());
	}

	@Test
	public void withoutMasterDataTheListsAreEmpty() throws Exception {
		// A stored password skips the login, and so the master data load, on a fresh install.
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// These stored values make LoginScreenActivity start home straight away, so no master data
		// is fetched.
		User.getInstance().setPassword(app, "ravi@123");
		User.getInstance().setEmailid(app, "ravi.sharma@example.com");
		User.getInstance().setisAdmin(app, "false");
		User.getInstance().setMembershipStatus(app, true);
		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
		// HomeActivity is built from the intent the login screen started, as it would be on a real
		// launch.
		HomeActivity home = aboutUs(Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get());

		click(home, R.id.executive_member_img);
		waitForScreen(home, "ExecutiveMemberFragment");
		// Without data not even a header row is added, and a toast reports the empty selection.
		assertEquals(0, ((TableLayout) home.findViewById(R.id.state_city_list_layout)).getChildCount());
		assertEquals("Data is not available for this selection", ShadowToast.getTextOfLatestToast());

		click(home, R.id.back);
		click(home, R.id.affilation_img);
		waitForScreen(home, "StateAffiliationFragment");
		// The state grid likewise shows no cells.
		assertEquals(List.of(), cellNames(home));
	}
}
