package com.caldenix;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the price list, price drop and scheme tests: home for a logged-in member, the
 * brand and month tile grids (three tiles a row), and the stand-in's records.
 */
public abstract class BrandFileTestBase extends ServiceTestBase {
	protected HomeActivity activity;
	private ActivityController<HomeActivity> controller;

	/** HomeActivity with the extras LoginScreenActivity gives it, for the member Ravi stored as after login. */
	protected void openHome() {
		controller = homeController(RAVI, true);
		activity = controller.get();
	}

	/** Re-creates home as the system does after a rotation (each fragment through its no-argument constructor). */
	protected void recreate() {
		// recreate() gives a new activity instance, and later lookups need it rather than the
		// destroyed one.
		activity = controller.recreate().get();
		idle();
	}

	/** The filled grid of the fragment shown under tag, or null while it is not. */
	protected ViewGroup grid(String tag, int id) {
		Fragment fragment = activity.fragmentManager.findFragmentByTag(tag);
		// The fragment or its view can still be missing while the screen is being built, so this
		// gives null instead of throwing and awaitGrid can keep polling.
		ViewGroup grid = fragment == null || fragment.getView() == null ? null : (ViewGroup) fragment.getView().findViewById(id);
		// A grid with no rows yet counts as not filled, so waiting ends only once tiles have been
		// added.
		return grid == null || grid.getChildCount() == 0 ? null : grid;
	}

	/** Waits for the grid of the fragment under tag to be filled. */
	protected ViewGroup awaitGrid(String tag, int id) throws InterruptedException {
		waitFor(() -> grid(tag, id) != null);
		return grid(tag, id);
	}

	/** The tile whose child at index shows text. */
	protected static ViewGroup cell(ViewGroup grid, int index, String text) {
		// Each child of the grid is a row, and each child of a row is a tile. A child of another
		// type fails the cast.
		for (int r = 0; r < grid.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				ViewGroup cell = (ViewGroup) row.getChildAt(c);
				if (text.equals(((TextView) cell.getChildAt(index)).getText().toString())) {
					return cell;
				}
			}
		}
		// Throws rather than returning null, so a missing tile fails with its text.
		throw new AssertionError("no tile " + text);
	}

	/** The brand tile (name at child 3). */
	protected static ViewGroup brand(ViewGroup brands, String name) {
		return cell(brands, 3, name);
	}

	/** The month tile showing this effective date (child 4). */
	protected static ViewGroup month(ViewGroup months, String date) {
		return cell(months, 4, "WED: " + date);
	}

	/** The effective dates the month tiles show. */
	protected static TreeSet<String> shownDates(ViewGroup months) {
		TreeSet<String> shown = new TreeSet<String>();
		for (int r = 0; r < months.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) months.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				String text = ((TextView) ((ViewGroup) row.getChildAt(c)).getChildAt(4)).getText().toString();
				// Tiles with empty date text are left out, so the set holds only dates actually
				// shown.
				if (text.length() > 0) {
					// Strips the prefix month() adds, so the set compares directly with dates().
					shown.add(text.replace("WED: ", ""));
				}
			}
		}
		return shown;
	}

	/** A yyyy-MM-dd date in the form a push sends it (pattern MM/dd/yyyy or dd-MM-yyyy). */
	protected static String pushed(String date, String pattern) {
		// For example, "2026-12-01" with "dd-MM-yyyy" gives "01-12-2026". The input must be ISO
		// yyyy-MM-dd for LocalDate.parse.
		return LocalDate.parse(date).format(DateTimeFormatter.ofPattern(pattern));
	}

	/** The dates of the stand-in's records of a brand in table (of type "0" where records have a type). */
	protected TreeSet<String> dates(String table, String brand) throws Exception {
		// A sorted set without duplicates, like shownDates, so the two compare with equals.
		TreeSet<String> dates = new TreeSet<String>();
		JSONArray records = service.table(table);
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			// optString defaults to "0", so records with no type field count, while records of any
			// other type are skipped.
			if (record.getString("brand").equals(brand) && record.optString("type", "0").equals("0")) {
				dates.add(record.getString("date"));
			}
		}
		return dates;
	}
}
