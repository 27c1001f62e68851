package com.caldenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenix.constant.User;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.db.DBAdapter;
import com.zenrilix.SaveBrandImageData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: Price list → Mobiles → a brand → a month: the price-list file is downloaded and opened. */
public class PriceListJobTest extends ServiceTestBase {
	private HomeActivity activity;

	@Test
	public void priceListFileIsDownloadedIntoThePriceListFolderAndOpened() throws Exception {
		openHome();
		ViewGroup months = openBrand("Nokia");
		String latest = latestDate("Nokia");
		assertEquals(dates("Nokia"), shownDates(months));

		monthWithDate(months, latest).performClick();
		waitFor(() -> downloadDialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Price list/Mobile/Nokia/pricelist_nokia_1.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/service/files/pricelist_nokia_1.pdf")), Files.readAllBytes(file.toPath()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		assertEquals("application/pdf", open.getType());
		JSONObject details = lastCall("getPriceListDetails");
		assertEquals("Nokia", details.getJSONArray("brandName").getString(0));
		assertTrue(details.getJSONArray("date").getString(0).startsWith(latest.substring(0, 7)));
	}

	@Test
	public void eachBrandShowsItsOwnDatesAndABrandWithoutPriceListsNone() throws Exception {
		openHome();
		assertEquals(dates("Samsung"), shownDates(openBrand("Samsung")));

		activity.onBackBtnAction();
		ViewGroup apple = openMonths("Apple");
		assertTrue(shownDates(apple).isEmpty());
		((ViewGroup) ((ViewGroup) apple.getChildAt(0)).getChildAt(0)).performClick();
		waitFor(() -> "Data is not available for this selection".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!downloadDialogShown());
	}

	@Test
	public void viewOpensAFileAlreadyOnDiskWithoutDownloadingItAgain() throws Exception {
		openHome();
		ViewGroup months = openBrand("Nokia");
		monthWithDate(months, latestDate("Nokia")).performClick();
		waitFor(() -> downloadDialogShown());
		View viewButton = ShadowDialog.getLatestDialog().findViewById(R.id.View);
		viewButton.performClick();
		assertEquals("Please Download First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		File file = new File(Environment.getExternalStorageDirectory(), "CALDENIX/Price list/Mobile/Nokia/pricelist_nokia_1.pdf");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "downloaded before".getBytes("UTF-8"));
		viewButton.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(file), open.getData());
		assertEquals("downloaded before", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void badgesMarkTheNotifiedBrandAndItsDownloadClearsOnlyThatBrandsRows() throws Exception {
		String latest = latestDate("Nokia");
		String pushDate = latest.substring(5, 7) + "/" + latest.substring(8) + "/" + latest.substring(0, 4);
		notify("Nokia", pushDate);
		notify("Samsung", pushDate);
		openHome();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.price_list_notification).getVisibility());
		activity.findViewById(R.id.price_list_img).performClick();
		waitFor(() -> grid("PriceListFragment", R.id.price_list_layout) != null);
		assertEquals(View.VISIBLE, cell(grid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles").getChildAt(1).getVisibility());
		cell(grid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles").performClick();
		waitFor(() -> grid("NewBrandListFragment", R.id.brand_list_layout) != null);
		ViewGroup brands = grid("NewBrandListFragment", R.id.brand_list_layout);
		assertEquals(View.VISIBLE, cell(brands, 3, "Nokia").getChildAt(1).getVisibility());
		assertEquals(View.GONE, cell(brands, 3, "Apple").getChildAt(1).getVisibility());

		ViewGroup months = openMonths("Nokia");
		ViewGroup month = monthWithDate(months, latest);
		assertEquals(View.VISIBLE, month.getChildAt(1).getVisibility());
		month.performClick();
		waitFor(() -> downloadDialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile).performClick();
		assertEquals(View.GONE, month.getChildAt(1).getVisibility());
		List<String> left = new ArrayList<String>();
		for (AllNotification_dataFields row : DBAdapter.getInstance(activity).getNotificationData()) {
			left.add(row.getBrand_Type());
		}
		assertEquals(List.of("Samsung"), left);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	/** A logged-in member on home, with the brands stored as the login's master-data load stores them. */
	private void openHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		User user = User.getInstance();
		user.setUserName(context, "Ravi");
		user.setSurName(context, "Sharma");
		user.setEmailid(context, "ravi.sharma@example.com");
		user.setMobile(context, "9820011111");
		user.setPassword(context, "ravi@123");
		user.setisAdmin(context, "false");
		user.setMembershipStatus(context, true);
		Intent intent = new Intent(context, HomeActivity.class).putExtra("isAdmin", "false")
				.putExtra("emailid", "ravi.sharma@example.com").putExtra("mobileno", "9820011111").putExtra("surname", "Sharma");
		activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		final boolean[] stored = { false };
		SaveBrandImageData brands = new SaveBrandImageData(activity);
		brands.setFetchImageCompleteLisner(() -> stored[0] = true);
		brands.execute();
		waitFor(() -> stored[0]);
	}

	/** Price list tile → Mobiles → brand: the brand's month tiles. */
	private ViewGroup openBrand(String brand) throws Exception {
		activity.findViewById(R.id.price_list_img).performClick();
		waitFor(() -> grid("PriceListFragment", R.id.price_list_layout) != null);
		cell(grid("PriceListFragment", R.id.price_list_layout), 3, "Mobiles").performClick();
		return openMonths(brand);
	}

	private ViewGroup openMonths(String brand) throws Exception {
		waitFor(() -> grid("NewBrandListFragment", R.id.brand_list_layout) != null);
		cell(grid("NewBrandListFragment", R.id.brand_list_layout), 3, brand).performClick();
		waitFor(() -> grid("FinancialYearFragment", R.id.brand_list_layout) != null);
		return grid("FinancialYearFragment", R.id.brand_list_layout);
	}

	private ViewGroup grid(String tag, int id) {
		Fragment fragment = activity.fragmentManager.findFragmentByTag(tag);
		ViewGroup grid = fragment == null || fragment.getView() == null ? null : (ViewGroup) fragment.getView().findViewById(id);
		return grid == null || grid.getChildCount() == 0 ? null : grid;
	}

	/** The tile of a grid whose child at index shows text. */
	private static ViewGroup cell(ViewGroup grid, int index, String text) {
		for (int r = 0; r < grid.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				ViewGroup cell = (ViewGroup) row.getChildAt(c);
				if (text.equals(((TextView) cell.getChildAt(index)).getText().toString())) {
					return cell;
				}
			}
		}
		throw new AssertionError("no tile " + text);
	}

	private static ViewGroup monthWithDate(ViewGroup months, String date) {
		return cell(months, 4, "WED: " + date);
	}

	private static TreeSet<String> shownDates(ViewGroup months) {
		TreeSet<String> shown = new TreeSet<String>();
		for (int r = 0; r < months.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) months.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				String text = ((TextView) ((ViewGroup) row.getChildAt(c)).getChildAt(4)).getText().toString();
				if (text.length() > 0) {
					shown.add(text.replace("WED: ", ""));
				}
			}
		}
		return shown;
	}

	/** The mobile price-list dates the stand-in holds for a brand. */
	private TreeSet<String> dates(String brand) throws Exception {
		TreeSet<String> dates = new TreeSet<String>();
		JSONArray records = service.table("priceLists");
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getString("brand").equals(brand) && record.getString("type").equals("0")) {
				dates.add(record.getString("date"));
			}
		}
		return dates;
	}

	private String latestDate(String brand) throws Exception {
		return dates(brand).last();
	}

	private JSONObject lastCall(String method) throws Exception {
		JSONArray calls = service.calls();
		for (int i = calls.length() - 1; i >= 0; i--) {
			if (calls.getJSONObject(i).getString("method").equals(method)) {
				return calls.getJSONObject(i).getJSONObject("params");
			}
		}
		throw new AssertionError("no call " + method);
	}

	private static boolean downloadDialogShown() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.downloadfile) != null;
	}

	/** A price-list notification row as the push message stores it. */
	private static void notify(String brand, String date) {
		AllNotification_dataFields row = new AllNotification_dataFields();
		row.setAccessories("Mobiles");
		row.setBrand_Type(brand);
		row.setDate(date);
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).addRow_NotificationData(row);
	}
}
