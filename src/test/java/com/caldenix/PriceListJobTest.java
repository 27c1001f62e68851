/*
 * Follows the price-list path of the running activity against the stub service. It goes from the
 * home tile to the category grid's Mobiles cell, then a brand grid, then the brand's month tiles.
 * A month's dialog downloads the file under the price-list folder and opens it as a PDF. Unlike
 * the price-drop path, the brands are stored first by running SaveBrandImageData, so
 * openHomeWithBrands begins each test. Each helper awaits the named fragment's grid before the
 * next tap. The tests also cover a French default locale, recreation, viewing a file already on
 * disk, and notification badges.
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

import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.zenrilix.SaveBrandImageData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Price list → Mobiles → a brand → a month: the price-list file is downloaded and opened. */
public class PriceListJobTest extends BrandFileTestBase {
	@Test
	public void priceListFileIsDownloadedIntoThePriceListFolderAndOpened() throws Exception {
		openHomeWithBrands();
		ViewGroup months = openBrand("Nokia");
		String latest = latestDate("Nokia");
		// The month tiles must list exactly the brand's dates known to the stub.
		assertEquals(dates("Nokia"), shownDates(months));

		month(months, latest).performClick();
		tapDownload();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Price list/Mobile/Nokia/pricelist_nokia_1.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/service/files/pricelist_nokia_1.pdf")), Files.readAllBytes(file.toPath()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		// Besides the file URI, this viewer intent also carries the PDF MIME type.
		assertEquals("application/pdf", open.getType());
		JSONObject details = lastCall("getPriceListDetails").getJSONObject("params");
		assertEquals("Nokia", details.getJSONArray("brandName").getString(0));
		// Only the leading seven characters of the latest date are compared, so the request date
		// needs to share just that prefix with the tapped month.
		assertTrue(details.getJSONArray("date").getString(0).startsWith(latest.substring(0, 7)));
	}

	@Test
	public void eachBrandShowsItsOwnDatesAndABrandWithoutPriceListsNone() throws Exception {
		openHomeWithBrands();
		assertEquals(dates("Samsung"), shownDates(openBrand("Samsung")));

		// Back returns to the brand grid, so openMonths is used instead of openBrand, whose first
		// two taps would start from home.
		activity.onBackBtnAction();
		ViewGroup apple = openMonths("Apple");
		assertTrue(shownDates(apple).isEmpty());
		((ViewGroup) ((ViewGroup) apple.getChildAt(0)).getChildAt(0)).performClick();
		waitFor(() -> "Data is not available for this selection".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(downloadDialogShown());
	}

	@Test
	public void monthTilesEndAtTheCurrentMonthWhateverTheDeviceLanguage() throws Exception {
		// The current default is saved so it can be restored after the test.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.FRENCH);
		try {
			openHomeWithBrands();
			ViewGroup months = openBrand("Nokia");
			// Subtracting 0 through 11 months from YearMonth.now() gives the current month and the
			// eleven before it. In a March, for example, the labels run from March back to the
			// previous April. They are formatted in English while the default locale is French, so
			// a label built in the device language would not match.
			for (int i = 0; i < 12; i++) // the tile's "Month Year" label (child 2)
				cell(months, 2, YearMonth.now().minusMonths(i).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
		} finally {
			// Restoring in finally keeps the original default for later tests, even when a lookup
			// fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void brandAndMonthScreensSurviveRecreation() throws Exception {
		openHomeWithBrands();
		activity.findViewById(R.id.price_list_img).performClick();
		// Child 3 of a category cell holds its label, and Mobiles is the only category these tests
		// follow.
		cell(awaitGrid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles").performClick();
		awaitGrid("NewBrandListFragment", R.id.brand_list_layout);
		// The activity is recreated once on the brand grid and once on the month grid.
		recreate();
		assertNotNull(shown(activity).getView());
		openBrand("Nokia");
		recreate();
		assertNotNull(shown(activity).getView());
	}

	@Test
	public void viewOpensAFileAlreadyOnDiskWithoutDownloadingItAgain() throws Exception {
		openHomeWithBrands();
		ViewGroup months = openBrand("Nokia");
		month(months, latestDate("Nokia")).performClick();
		// The test only waits for the dialog and taps no download, so View has no file to open
		// yet.
		waitFor(() -> downloadDialogShown());
		View viewButton = ShadowDialog.getLatestDialog().findViewById(R.id.View);
		viewButton.performClick();
		assertEquals("Please Download First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Price list/Mobile/Nokia/pricelist_nokia_1.pdf");
		file.getParentFile().mkdirs();
		// A file written at the download path makes View open it straight away.
		Files.write(file.toPath(), "downloaded before".getBytes("UTF-8"));
		viewButton.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(file), open.getData());
		// The content is unchanged, which shows that View did not download over the existing file.
		assertEquals("downloaded before", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void badgesMarkTheNotifiedBrandAndItsDownloadClearsOnlyThatBrandsRows() throws Exception {
		String latest = latestDate("Nokia");
		String pushDate = pushed(latest, "MM/dd/yyyy");
		// Both brands get a row with the latest date, so the test can show that the download
		// clears only the tapped brand's rows.
		storeNotification("Nokia", pushDate);
		storeNotification("Samsung", pushDate);
		openHomeWithBrands();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.price_list_notification).getVisibility());
		activity.findViewById(R.id.price_list_img).performClick();
		ViewGroup mobiles = cell(awaitGrid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles");
		// The Mobiles cell carries a badge too, in its child 1.
		assertEquals(View.VISIBLE, mobiles.getChildAt(1).getVisibility());
		mobiles.performClick();
		ViewGroup brands = awaitGrid("NewBrandListFragment", R.id.brand_list_layout);
		assertEquals(View.VISIBLE, brand(brands, "Nokia").getChildAt(1).getVisibility());
		assertEquals(View.GONE, brand(brands, "Apple").getChildAt(1).getVisibility());

		ViewGroup months = openMonths("Nokia");
		ViewGroup month = month(months, latest);
		assertEquals(View.VISIBLE, month.getChildAt(1).getVisibility());
		month.performClick();
		tapDownload();
		// This is checked immediately after the tap: the month badge and the tapped brand's row
		// are already gone, and only the other brand's row is left.
		assertEquals(View.GONE, month.getChildAt(1).getVisibility());
		List<String> left = new ArrayList<String>();
		for (AllNotification_dataFields row : DBAdapter.getInstance(activity).getNotificationData()) {
			left.add(row.getBrand_Type());
		}
		assertEquals(List.of("Samsung"), left);
		// Waiting for the viewer intent lets the download finish before the test ends.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	/** Home for a logged-in member, with the brands stored as the login's master-data load stores them. */
	private void openHomeWithBrands() throws Exception {
		openHome();
		// A one-element array lets the listener lambda set a flag that waitFor can poll. A plain
		// local boolean could not be assigned inside the lambda.
		final boolean[] stored = { false };
		SaveBrandImageData brands = new SaveBrandImageData(activity);
		brands.setFetchImageCompleteLisner(() -> stored[0] = true);
		brands.execute();
		waitFor(() -> stored[0]);
	}

	/** Price list tile → Mobiles → brand: the brand's month tiles. */
	private ViewGroup openBrand(String brand) throws Exception {
		activity.findViewById(R.id.price_list_img).performClick();
		cell(awaitGrid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles").performClick();
		// Splitting out openMonths lets tests that are already on the brand grid skip the first
		// two taps.
		return openMonths(brand);
	}

	private ViewGroup openMonths(String brand) throws Exception {
		brand(awaitGrid("NewBrandListFragment", R.id.brand_list_layout), brand).performClick();
		return awaitGrid("FinancialYearFragment", R.id.brand_list_layout);
	}

	private TreeSet<String> dates(String brand) throws Exception {
		// The "priceLists" key selects the price-list dates from the shared lookup.
		return dates("priceLists", brand);
	}

	private String latestDate(String brand) throws Exception {
		// The last element of the TreeSet is the greatest date string, which the tests treat as
		// the latest month.
		return dates(brand).last();
	}

	/** A price-list notification row as the push message stores it. */
	private static void storeNotification(String brand, String date) {
		AllNotification_dataFields row = new AllNotification_dataFields();
		// Price-list rows carry "Mobiles" in the accessories field, matching the category cell's
		// label.
		row.setAccessories("Mobiles");
		row.setBrand_Type(brand);
		row.setDate(date);
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).addRow_NotificationData(row);
	}
}
