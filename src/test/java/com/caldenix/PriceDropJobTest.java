/*
 * Drives the price-drop screens of the running activity end to end against the stub service. The
 * home tile opens a grid of brand tiles, a brand opens its month tiles, and a month opens the
 * download dialog. Downloading writes the file under the price-drop folder and starts a viewer
 * intent. Navigation, waiting and the expected dates come from the shared base class, and each
 * test begins with openHome. The badge test stores its notification rows before openHome, so the
 * home screen and grids can already show them.
 */
package com.caldenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Price drop → a brand → a month: the price-drop file is downloaded and opened. */
public class PriceDropJobTest extends BrandFileTestBase {

	@Test
	public void priceDropFileIsDownloadedIntoThePriceDropFolderAndOpened() throws Exception {
		openHome();
		ViewGroup brands = openPriceDrop();
		// A new install has no brands stored: the screen fetches them with their logos, then draws them.
		lastCall("getAllMasterData");
		// A non-null background on the tile's first child shows that the fetched logo was applied
		// to the brand tile.
		assertNotNull(brand(brands, "Samsung").getChildAt(0).getBackground());
		brand(brands, "Samsung").performClick();
		ViewGroup months = awaitGrid("PriceDropFinancialYearFragment", R.id.brand_list_layout);
		assertEquals(dates("priceDrops", "Samsung"), shownDates(months));

		// dates returns a TreeSet, so last is the greatest date string in natural order, and that
		// month is the one tapped.
		month(months, dates("priceDrops", "Samsung").last()).performClick();
		tapDownload();
		// The download runs asynchronously. The intent is only peeked here so
		// getNextStartedActivity below still finds it, and the file is read only after the intent
		// appears.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Price drop/Samsung/pricedrop_samsung_1.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/service/files/pricedrop_samsung_1.pdf")), Files.readAllBytes(file.toPath()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		// The details request must name the tapped brand as the first entry of its brandName
		// array.
		assertEquals("Samsung", lastCall("getPriceDropDetails").getJSONObject("params").getJSONArray("brandName").getString(0));
	}

	@Test
	public void eachBrandShowsItsOwnDatesAndABrandWithoutPriceDropsNone() throws Exception {
		openHome();
		brand(openPriceDrop(), "Nokia").performClick();
		assertEquals(dates("priceDrops", "Nokia"), shownDates(awaitGrid("PriceDropFinancialYearFragment", R.id.brand_list_layout)));

		// Back returns to the brand grid, which is awaited again before the next brand is tapped.
		activity.onBackBtnAction();
		brand(awaitGrid("PriceDropFragment", R.id.price_drop_layout), "Apple").performClick();
		ViewGroup apple = awaitGrid("PriceDropFinancialYearFragment", R.id.brand_list_layout);
		// A brand without price drops shows no dates, but its grid still has a first row. Tapping
		// that row's first tile must give the not-available toast and open no download dialog.
		assertTrue(shownDates(apple).isEmpty());
		((ViewGroup) apple.getChildAt(0)).getChildAt(0).performClick();
		waitFor(() -> "Data is not available for this selection".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(downloadDialogShown());
	}

	@Test
	public void brandAndMonthScreensSurviveRecreation() throws Exception {
		openHome();
		openPriceDrop();
		// Recreation is tried on the brand screen and then on the month screen. After each one,
		// the shown fragment must still have a view.
		recreate();
		assertNotNull(shown(activity).getView());
		brand(openPriceDrop(), "Nokia").performClick();
		awaitGrid("PriceDropFinancialYearFragment", R.id.brand_list_layout);
		recreate();
		assertNotNull(shown(activity).getView());
	}

	@Test
	public void badgesMarkTheNotifiedBrandAndItsDownloadClearsOnlyThatBrandsRows() throws Exception {
		// The stored rows are derived from the brand's latest listed date, so the badge should
		// land on that month's tile.
		String latest = dates("priceDrops", "Samsung").last();
		String pushDate = pushed(latest, "MM/dd/yyyy");
		storeNotification("Samsung", pushDate);
		storeNotification("Nokia", pushDate);
		openHome();
		// The rows exist before openHome, so the home tile's badge is visible as soon as home
		// appears.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.price_drop_notification).getVisibility());
		ViewGroup brands = openPriceDrop();
		assertEquals(View.VISIBLE, brand(brands, "Samsung").getChildAt(1).getVisibility());
		// Child 1 of a brand tile carries the badge: it is visible for a brand with a row and gone
		// for one without.
		assertEquals(View.GONE, brand(brands, "Apple").getChildAt(1).getVisibility());

		brand(brands, "Samsung").performClick();
		ViewGroup month = month(awaitGrid("PriceDropFinancialYearFragment", R.id.brand_list_layout), latest);
		assertEquals(View.VISIBLE, month.getChildAt(1).getVisibility());
		month.performClick();
		tapDownload();
		// This is checked right after the tap, before the download is awaited. By then the month
		// badge is gone and only the other brand's row is left in the table.
		assertEquals(View.GONE, month.getChildAt(1).getVisibility());
		List<String> left = new ArrayList<String>();
		for (AllNotification_dataFields row : DBAdapter.getInstance(activity).getPricedrop_NotificationData()) {
			left.add(row.getBrand_Type());
		}
		assertEquals(List.of("Nokia"), left);
		// Waiting for the viewer intent lets the download finish before the test ends.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	/** Price drop tile: the brand tiles. */
	private ViewGroup openPriceDrop() throws Exception {
		activity.findViewById(R.id.price_drop_img).performClick();
		return awaitGrid("PriceDropFragment", R.id.price_drop_layout);
	}

	/** A price-drop notification row as the push message stores it. */
	private static void storeNotification(String brand, String date) {
		// The row goes straight into the application's database singleton, so it exists before any
		// activity reads it. Price-drop rows carry "0" in the accessories field.
		AllNotification_dataFields row = new AllNotification_dataFields();
		row.setAccessories("0");
		row.setBrand_Type(brand);
		row.setDate(date);
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).addRow_Pricedrop_NotificationData(row);
	}
}
