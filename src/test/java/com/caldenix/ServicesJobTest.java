/*
 * Logs RAVI in as a member through the login screen, then drives home's screens under Robolectric
 * against the ServiceStandIn. The service-centre search takes state, city and brand from spinners,
 * and its table rows are flattened into strings, which makes whole results and empty results easy
 * to compare. The tests check four things: the spinner contents and how the city list follows the
 * state; the params sent and whether the download button shows; the VAT child of the news list,
 * which loads a file through the Google Docs viewer; and the Facebook tile's URL, its cache mode
 * and how back closes the progress dialog.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Service centres by state, city and brand; the VAT page; the Facebook page. */
public class ServicesJobTest extends ServiceTestBase {

	/** A member logs in (login id kept from registration), which loads the master data; home opens from the intent the login starts. */
	private static HomeActivity loginAndOpenHome() throws Exception {
		HomeActivity home = logIn(RAVI, true);
		// Runs what home's setup posted to the main looper, so the spinners and tiles are ready
		// before the first tap.
		idle();
		return home;
	}

	/** Chooses state, city and brand, taps Go and waits for the service centre table; gives its data rows. */
	private static List<String> centres(HomeActivity home, String state, String city, String brand) throws InterruptedException {
		// State comes first because choosing it replaces the city list, and the chosen city must
		// come from the new list.
		select(home, R.id.spinner_state, state);
		select(home, R.id.spinner_city, city);
		select(home, R.id.spinner_brand, brand);
		click(home, R.id.btn_go);
		// The table can exist while the progress dialog still shows, so both are awaited before
		// rows are read.
		waitFor(() -> home.findViewById(R.id.service_table) != null && !home.pDialog.isShowing());
		TableLayout table = (TableLayout) home.findViewById(R.id.service_table);
		List<String> rows = new ArrayList<String>();
		// Row 0 is skipped and only rows from 1 count, so a search with no centre gives an empty
		// list.
		for (int r = 1; r < table.getChildCount(); r++) {
			View row = table.getChildAt(r);
			// Each row becomes serial|name|city|contact, for example "1|Nokia Care
			// Andheri|Mumbai|02226001111".
			rows.add(((TextView) row.findViewById(R.id.txt_serial_no)).getText() + "|" + ((TextView) row.findViewById(R.id.txt_service_center_name)).getText()
					+ "|" + ((TextView) row.findViewById(R.id.txt_city)).getText() + "|" + ((TextView) row.findViewById(R.id.txt_contact_number)).getText());
		}
		return rows;
	}

	@Test
	public void servicesListThePlacesCentresOfTheBrand() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.new_products_img);
		// The state list starts with its "Select State" prompt; the brand list has no prompt.
		assertEquals(List.of("Select State", "Maharashtra", "Gujarat", "Karnataka"), items(home, R.id.spinner_state));
		assertEquals(List.of("Nokia", "Samsung", "Apple", "SecureCover", "boAt"), items(home, R.id.spinner_brand));

		assertEquals(List.of("1|Nokia Care Andheri|Mumbai|02226001111"), centres(home, "Maharashtra", "Mumbai", "Nokia"));
		// Each chosen value is sent as a one-element array under its own key.
		assertEquals("{\"state\":[\"Maharashtra\"],\"city\":[\"Mumbai\"],\"brand\":[\"Nokia\"]}", lastCall().optJSONObject("params").toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_download).getVisibility());

		// Back returns to the search form, so a second search with new choices runs on the same
		// home.
		click(home, R.id.back);
		assertEquals(List.of("1|Samsung Service Navrangpura|Ahmedabad|07926402222"), centres(home, "Gujarat", "Ahmedabad", "Samsung"));
	}

	@Test
	public void cityListFollowsTheStateAndACityWithoutCentreSaysSo() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.new_products_img);
		select(home, R.id.spinner_state, "Gujarat");
		assertEquals(List.of("Select City", "Ahmedabad", "Surat"), items(home, R.id.spinner_city));
		select(home, R.id.spinner_state, "Maharashtra");
		// Changing the state from Gujarat to Maharashtra replaces the two Gujarat cities with four
		// others after the prompt.
		assertEquals(List.of("Select City", "Mumbai", "Thane", "Pune", "Nashik"), items(home, R.id.spinner_city));

		assertEquals(List.of(), centres(home, "Maharashtra", "Thane", "Nokia"));
		assertEquals("No data found", ShadowToast.getTextOfLatestToast());
		// When no centre is found the table is empty, so the download button stays hidden.
		assertEquals(View.GONE, home.findViewById(R.id.btn_download).getVisibility());
	}

	@Test
	public void vatPageLoadsTheServicesVatFile() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.news_communication);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.exp_list);
		list.expandGroup(1);
		// Without a measure and layout the list makes no child views; 2000 px of height leaves
		// room for the expanded group's rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 3));
		// getChildAt counts from the first visible row, so the flat position of group 1, child 3
		// is shifted by it.
		View vat = list.getChildAt(flat - list.getFirstVisiblePosition());
		assertEquals("VAT - State %", ((TextView) vat.findViewById(R.id.name)).getText().toString());
		list.performItemClick(vat, flat, list.getItemIdAtPosition(flat));
		idle();

		waitFor(() -> home.findViewById(R.id.pricedrop_webview) != null && shadowOf((WebView) home.findViewById(R.id.pricedrop_webview)).getLastLoadedUrl() != null);
		assertEquals("getVATPercentage", lastCall().optString("method"));
		assertEquals("VAT - State %", ((TextView) home.findViewById(R.id.state_association_txt)).getText().toString());
		String file = service.baseUrl() + "/files/vat_rates.pdf";
		// urlString holds the file's own address, while the WebView loads it wrapped in the Google
		// Docs viewer.
		assertEquals(file, home.urlString);
		assertEquals("https://docs.google.com/gview?embedded=true&url=" + file, shadowOf((WebView) home.findViewById(R.id.pricedrop_webview)).getLastLoadedUrl());
	}

	@Test
	public void facebookTileLoadsTheAssociationsPage() throws Exception {
		HomeActivity home = loginAndOpenHome();
		click(home, R.id.facebook_feeds);
		WebView page = (WebView) home.findViewById(R.id.webview);
		assertEquals("https://www.facebook.com/Northwind-Team-100000000000001/", shadowOf(page).getLastLoadedUrl());
		// online, new posts come from the network, not from a copy cached on an earlier visit
		assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());

		// leaving before the page loads closes its progress dialog
		home.onBackBtnAction();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
