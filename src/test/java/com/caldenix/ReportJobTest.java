/*
 * Checks the admin reports screen against the stub service. It covers the four counts, the
 * registered-dealers drill-down from state to zone to city ending in a CSV download, and the
 * sleeping-users file. Each test opens HomeActivity through a stored login, taps the reports tile
 * and waits for the first count to be filled, because the counts arrive asynchronously. Screens
 * are then found by fragment tag and cells by their visible text. Extra logins by other members
 * change the sleeping-user count, and stopping the stub covers network failures.
 */
package com.caldenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportJobTest extends ServiceTestBase {

	/** HomeActivity as LoginScreenActivity opens it for a logged-in member (admin or dealer). */
	private static HomeActivity home(boolean admin) {
		// The admin flag picks which stored member logs in.
		return openHome(admin ? ANITA : RAVI, true);
	}

	private static View withText(View view, String text) {
		// contentEquals compares characters, so a styled CharSequence with the same text also
		// matches.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		// The search is depth-first in child order. The first match wins, and null means no
		// TextView in the subtree shows the text.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the grid cell (the RelativeLayout around the name) of the screen tagged tag, once it shows. */
	private static void tapCell(HomeActivity home, String tag, String name) throws InterruptedException {
		// The three checks run in order so that a missing fragment or view is never dereferenced
		// while the screen is still loading.
		waitFor(() -> home.fragmentManager.findFragmentByTag(tag) != null
				&& home.fragmentManager.findFragmentByTag(tag).getView() != null
				&& withText(home.fragmentManager.findFragmentByTag(tag).getView(), name) != null);
		((View) withText(home.fragmentManager.findFragmentByTag(tag).getView(), name).getParent()).performClick();
	}

	/** The text of a TextView of the reports screen. */
	private static String reportText(HomeActivity home, int id) {
		// This throws if the reports fragment is not attached or has no view, so callers wait for
		// it first.
		return ((TextView) home.fragmentManager.findFragmentByTag("ReportFragment").getView().findViewById(id)).getText().toString();
	}

	private static HomeActivity openReports(HomeActivity home) throws InterruptedException {
		home.findViewById(R.id.deal_img).performClick();
		// A non-empty first count shows that the report figures have arrived from the service.
		waitFor(() -> home.fragmentManager.findFragmentByTag("ReportFragment") != null
				&& home.fragmentManager.findFragmentByTag("ReportFragment").getView() != null
				&& reportText(home, R.id.textView2_report1).length() > 0);
		return home;
	}

	@Test
	public void adminFollowsStateZoneCityToTheCitysDealerFile() throws Exception {
		HomeActivity home = openReports(home(true));
		// 3 dealers, 17 entries, 2 who used the app, 2 sleeping (Sunil and Kiran).
		assertEquals("3", reportText(home, R.id.textView2_report1));
		assertEquals("17", reportText(home, R.id.textView2_report2));
		assertEquals("2", reportText(home, R.id.textView2_report3));
		assertEquals("2", reportText(home, R.id.textView2_report4));

		home.findViewById(R.id.register_dealers_layout).performClick();
		tapCell(home, "RegDealerStateFragment", "Gujarat");
		View states = home.fragmentManager.findFragmentByTag("RegDealerStateFragment").getView();
		// After a state is tapped, the other states stay listed on the state screen.
		assertNotNull(withText(states, "Maharashtra"));
		assertNotNull(withText(states, "Karnataka"));
		tapCell(home, "RegDealerZoneFragment", "Ahmedabad Zone");
		// The zone list is filtered by the chosen state, so a zone from another state is absent.
		assertNull(withText(home.fragmentManager.findFragmentByTag("RegDealerZoneFragment").getView(), "Mumbai Zone"));
		tapCell(home, "RegDealerCityFragment", "Ahmedabad");
		tapDownload();
		File file = new File(Environment.getExternalStorageDirectory(),
				"CALDENIX/Reports/Registered Dealers/Gujarat/Ahmedabad Zone/Ahmedabad/Ahmedabad.csv");
		// The file is read only after the completion toast appears.
		waitFor(() -> "Downloading Complete".equals(ShadowToast.getTextOfLatestToast()));
		String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(csv, csv.contains("Sunil,Patel,sunil.patel@example.com"));
		// The city's file lists the dealer from that city and not the other fixture dealer.
		assertFalse(csv, csv.contains("Ravi"));
	}

	@Test
	public void sleepingUsersReportIsDownloadedUnderTodaysDate() throws Exception {
		HomeActivity home = openReports(home(true));
		home.findViewById(R.id.sleep_user_layout).performClick();
		tapDownload();
		// DownloaderReport steps its progress once a second after the download: about 21 s.
		for (int i = 0; i < 600 && !"Downloading Complete".equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle();
			Thread.sleep(100);
		}
		File file = new File(Environment.getExternalStorageDirectory(),
				"CALDENIX/Reports/Sleeping users/" + com.caldenix.util.AUtils.getFormattedDateInThFormat() + ".csv");
		String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(csv, csv.contains("Sunil,Patel") && csv.contains("Kiran,Rao") && !csv.contains("Ravi"));
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The view intent must point at the exact path of the written file.
		assertEquals(file.getAbsolutePath(), view.getData().getPath());
		assertTrue(called("getReportExcelDetails"));
	}

	@Test
	public void aReportFileThatCannotBeFetchedIsNotOpened() throws Exception {
		HomeActivity home = openReports(home(true));
		home.findViewById(R.id.sleep_user_layout).performClick();
		waitFor(() -> downloadDialogShown());
		service.stop(); // the link came, the file no longer can
		tapDownload();
		waitFor(() -> "Please check your network connection or contact to Admin".equals(ShadowToast.getTextOfLatestToast()));
		// No viewer is started when the file cannot be fetched.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void sleepersWhoCameBackSinceTheCountShowNoFile() throws Exception {
		HomeActivity home = openReports(home(true));
		// This count is read before the two sleeping members log in.
		assertEquals("2", reportText(home, R.id.textView2_report4));
		openHome(SUNIL, true);
		openHome(KIRAN, false);
		waitFor(() -> calls("UpdateEntryDateAtLogin") == 3); // Anita's, Sunil's and Kiran's
		// The reports screen is not refreshed, so it still shows 2, yet tapping the tile finds no
		// sleepers in the file request.
		home.findViewById(R.id.sleep_user_layout).performClick();
		waitFor(() -> "Data is not available for this selection".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(downloadDialogShown());
	}

	@Test
	public void noSleepingUsersMeansNoDownload() throws Exception {
		// Sunil and Kiran open the app on their phones: nobody is sleeping any more.
		openHome(SUNIL, true);
		openHome(KIRAN, false);
		// Only two calls are counted here because the admin has not logged in yet; the admin's
		// login comes with openReports below.
		waitFor(() -> calls("UpdateEntryDateAtLogin") == 2);
		HomeActivity home = openReports(home(true));
		assertEquals("0", reportText(home, R.id.textView2_report4));
		// Both returning members now count as active, which brings the active count to 3.
		assertEquals("3", reportText(home, R.id.textView2_report3));
		home.findViewById(R.id.sleep_user_layout).performClick();
		// The toast appears immediately on the tap. The short sleep and idle then give any
		// background request time to show up before the test asserts that none was made.
		assertEquals("There is no sleeping users.", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		idle();
		assertFalse(called("getReportExcelDetails"));
	}

	@Test
	public void dealerHasNoReportsTileAndAnUnreachableServiceSaysNoResponse() throws Exception {
		HomeActivity dealer = home(false);
		// For a dealer the reports tile is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, dealer.findViewById(R.id.deal_img).getVisibility());

		HomeActivity admin = openReports(home(true));
		service.stop();
		admin.findViewById(R.id.register_dealers_layout).performClick();
		// With the stub stopped, the state request fails with the "No response." toast and the
		// state list stays empty.
		waitFor(() -> "No response.".equals(ShadowToast.getTextOfLatestToast()));
		View states = admin.fragmentManager.findFragmentByTag("RegDealerStateFragment").getView();
		assertEquals(0, ((ViewGroup) states.findViewById(R.id.register_user_state_layout)).getChildCount());
	}
}
