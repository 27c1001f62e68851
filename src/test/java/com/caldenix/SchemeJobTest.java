/*
 * Drives the scheme screens under Robolectric: home, then the scheme tile's brand grid, then a
 * brand's month grid, whose tile opens the download dialog. Each check goes through the shared
 * activity field, so openHome must run before openSchemes, which finds the scheme tile on that
 * activity. The tests check four things: the downloaded file's bytes, the VIEW intent for it and
 * the request's brandName; badges built from notification rows written straight into the DBAdapter
 * table, and which rows one download deletes; that the month screen survives recreation; and the
 * toasts for a brand without schemes and for a call that cannot connect.
 */
package com.caldenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.caldenix.db.DBAdapter;
import com.welbedor.utils.SchemeNotificationModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Schemes → a brand → a month: the scheme file is downloaded and opened. */
public class SchemeJobTest extends BrandFileTestBase {

	@Test
	public void schemeFileIsDownloadedIntoTheSchemeFolderAndOpened() throws Exception {
		openHome();
		brand(openSchemes(), "Nokia").performClick();
		ViewGroup months = awaitGrid("BrandSchemeListFragment", R.id.brand_list_layout);
		// The month grid must show the fixture's Nokia dates in the same order, before any tile is
		// tapped.
		assertEquals(dates("schemes", "Nokia"), shownDates(months));

		// The latest Nokia month is the one whose file is expected as scheme_nokia_1.pdf under
		// CALDENIX/Scheme/Nokia.
		month(months, dates("schemes", "Nokia").last()).performClick();
		tapDownload();
		// The VIEW intent is started once the download has run, so waiting for it lets the file be
		// written before its bytes are read.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Scheme/Nokia/scheme_nokia_1.pdf");
		// The saved file must equal, byte for byte, the fixture of that name under
		// stubs/service/files.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/service/files/scheme_nokia_1.pdf")), Files.readAllBytes(file.toPath()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		// brandName is sent as a JSON array, and its first element must be the tapped brand.
		assertEquals("Nokia", lastCall("getSchemeDetails").getJSONObject("params").getJSONArray("brandName").getString(0));
	}

	@Test
	public void badgesMarkTheNotifiedBrandAndItsDownloadClearsThatSchemesRow() throws Exception {
		String latest = dates("schemes", "Nokia").last();
		// earlier and samsung are the rows that must outlive the download, because they belong to
		// another month and another brand.
		String earlier = pushed(dates("schemes", "Nokia").first(), "MM/dd/yyyy");
		String samsung = pushed(dates("schemes", "Samsung").last(), "MM/dd/yyyy");
		// Rows dated as GCMIntentService stores the pushes' dates: MM/dd/yyyy or dd-MM-yyyy.
		storeNotification("Nokia", pushed(latest, "MM/dd/yyyy"));
		// The same Nokia month is stored twice, in MM/dd/yyyy and dd-MM-yyyy, so one download must
		// delete both rows whatever their date format.
		storeNotification("Nokia", pushed(latest, "dd-MM-yyyy"));
		storeNotification("Nokia", earlier);
		storeNotification("Samsung", samsung);
		openHome();
		// A stored row of any brand makes the scheme badge on home visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scheme_notification).getVisibility());
		ViewGroup brands = openSchemes();
		// Child 1 of a brand tile is its badge; Apple has no row, so its badge stays GONE.
		assertEquals(View.VISIBLE, brand(brands, "Nokia").getChildAt(1).getVisibility());
		assertEquals(View.GONE, brand(brands, "Apple").getChildAt(1).getVisibility());

		brand(brands, "Nokia").performClick();
		ViewGroup months = awaitGrid("BrandSchemeListFragment", R.id.brand_list_layout);
		assertEquals(View.VISIBLE, month(months, latest).getChildAt(1).getVisibility());
		month(months, latest).performClick();
		waitFor(() -> downloadDialogShown());
		// Tapping View before any download gives the toast and starts no activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.View).performClick();
		assertEquals("Please Download First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile).performClick();
		List<String> left = new ArrayList<String>();
		// The table is read straight after Download is tapped, without running the looper, so the
		// matching rows must already be gone by then.
		for (SchemeNotificationModel row : DBAdapter.getInstance(activity).getSchemeNotificationData()) {
			left.add(row.getBrand_Type() + " " + row.getDate());
		}
		assertEquals(List.of("Nokia " + earlier, "Samsung " + samsung), left);
		// The download must end and open its file before home is opened again.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		// The next visit: that month's star stays hidden, the earlier notified month keeps its own.
		openHome();
		brand(openSchemes(), "Nokia").performClick();
		months = awaitGrid("BrandSchemeListFragment", R.id.brand_list_layout);
		// With its rows deleted, the latest month loses its star, while the first month, still
		// backed by the earlier row, keeps its own.
		assertEquals(View.GONE, month(months, latest).getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, month(months, dates("schemes", "Nokia").first()).getChildAt(1).getVisibility());
	}

	@Test
	public void monthScreenSurvivesRecreation() throws Exception {
		openHome();
		brand(openSchemes(), "Nokia").performClick();
		awaitGrid("BrandSchemeListFragment", R.id.brand_list_layout);
		// After recreation, the fragment shown must still have a view.
		recreate();
		assertNotNull(shown(activity).getView());
	}

	@Test
	public void aBrandWithoutSchemesShowsNoDatesAndAFailedCallIsReported() throws Exception {
		openHome();
		brand(openSchemes(), "Apple").performClick();
		ViewGroup apple = awaitGrid("BrandSchemeListFragment", R.id.brand_list_layout);
		assertTrue(shownDates(apple).isEmpty());
		// Apple lists no dates but its grid still has tiles, so the first cell of the first row
		// can be tapped.
		View firstMonth = ((ViewGroup) apple.getChildAt(0)).getChildAt(0);
		firstMonth.performClick();
		waitFor(() -> "Data is not available for this selection".equals(ShadowToast.getTextOfLatestToast()));

		// With the URL at port 1 on the loopback address, the same tap cannot connect, so the
		// network toast shows instead of the download dialog.
		System.setProperty("caldenix.url", "http://127.0.0.1:1" + com.caldenix.service.ServiceStandIn.SERVICE_PATH);
		firstMonth.performClick();
		waitFor(() -> "Please check your network connection or contact to Admin".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(downloadDialogShown());
	}

	/** Scheme tile: the brand tiles (a new install fetches the brands first). */
	private ViewGroup openSchemes() throws Exception {
		// The tap only starts the switch; awaitGrid waits for SchemeFragment's grid before the
		// brand tiles are returned.
		activity.findViewById(R.id.scheme_img).performClick();
		return awaitGrid("SchemeFragment", R.id.price_drop_layout);
	}

	private static void storeNotification(String brand, String date) {
		SchemeNotificationModel row = new SchemeNotificationModel();
		row.setBrand_Type(brand);
		row.setDate(date);
		// The row goes through the application context, so it is in the table before any activity
		// is built.
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).addRowSchemeNotificationData(row);
	}
}
