/*
 * Drives grievance filing and tracking against the test service for a dealer and for the admin.
 * The dealer picks a type, answers the file picker with a letter, saves, and looks the new number
 * up on the tracking page, and the admin narrows the list with month and year spinners, opens a
 * grievance and rejects it with a reason that the dealer's tracking then shows. Other cases
 * reverse the spinner order, recreate the admin's detail screen, and hit each validation message
 * and an unknown number. Small helpers at the end share the tracking steps, the record lookup and
 * opening the admin list.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnevan.AdminGravienceFragment;
import com.zalnevan.AdminTrackingfragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Grievances, filed and tracked by a dealer, found and answered by the admin. */
public class GrievanceJobTest extends ServiceTestBase {

	@Test
	public void dealerFilesAGrievanceAndTracksItByNumber() throws Exception {
		HomeActivity home = logIn(RAVI, true);
		home.findViewById(R.id.gravience_img).performClick();
		idle();
		waitFor(() -> text(home, R.id.txtDealerName).equals("Ravi Sharma"));
		((RadioButton) home.findViewById(R.id.rdobtn2)).setChecked(true);
		// A small file in the cache folder that begins with a PDF header serves as the letter the
		// app reads through a file URI.
		File letter = new File(home.getCacheDir(), "letter.pdf");
		try (FileOutputStream out = new FileOutputStream(letter)) {
			out.write("%PDF-1.4 complaint letter".getBytes("UTF-8"));
		}
		home.findViewById(R.id.upload_gravience_letter).performClick();
		// No picker runs: the intent the upload button started for a result is answered directly
		// with the letter's URI.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(letter)));
		home.findViewById(R.id.save_gravience).performClick();
		// The service holds two grievances before this one, so the next number is GRV1003.
		assertEquals("Your grievance has been registered. Grievance number: GRV1003", shadowOf(alert()).getMessage());

		JSONObject grievance = grievance("GRV1003");
		assertEquals("MEM001", grievance.getString("memberId"));
		assertEquals("Distributor", grievance.getString("type"));
		assertTrue(grievance.getString("letter").endsWith(".pdf"));

		// The alert is dismissed first so the tracking header can be tapped.
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		track(home, "GRV1003");
		assertEquals("Distributor", text(home, R.id.txtgrievance));
		assertEquals("Pending with Departments", text(home, R.id.txtgrievance_status));
	}

	@Test
	public void adminFindsAGrievanceByMonthAndStatusAndRejectsIt() throws Exception {
		HomeActivity admin = logIn(ANITA, true);
		LinearLayout list = adminGrievanceList(admin);
		// GRV1001, pending, filed last month
		LocalDate lastMonth = LocalDate.now().minusMonths(1);
		((Spinner) admin.findViewById(R.id.gravience_month_spinner)).setSelection(lastMonth.getMonthValue());
		Spinner year = (Spinner) admin.findViewById(R.id.gravience_year_spinner);
		// The year is found by its text, since its spinner position depends on the years the
		// spinner lists.
		for (int i = 0; i < year.getCount(); i++) {
			if (year.getItemAtPosition(i).equals(String.valueOf(lastMonth.getYear()))) {
				year.setSelection(i);
			}
		}
		idle();
		// The query must carry last month's first eight ISO characters, the year and month with
		// their hyphens, and its progress dialog must have closed.
		waitFor(() -> lastCall().toString().contains(lastMonth.toString().substring(0, 8)) && !admin.pDialog.isShowing());
		// a spinner may have queued one more query of the list: let it land before leaving the screen
		for (int i = 0; i < 10; i++) {
			idle();
			Thread.sleep(50);
		}
		// Only the grievance filed last month is in the filtered list.
		assertEquals(1, list.getChildCount());
		assertEquals("Ravi Sharma", ((TextView) list.getChildAt(0).findViewById(R.id.txtDealerName)).getText().toString());

		list.getChildAt(0).performClick();
		idle();
		waitFor(() -> text(admin, R.id.txtgrievance_number).equals("GRV1001"));
		assertEquals("Pending with Departments", text(admin, R.id.txtgrievance_status));
		View submit = admin.findViewById(R.id.submit);
		submit.performClick();
		// Submitting with no status ticked is refused with a toast.
		assertEquals("Status must be selected,cannot save", ShadowToast.getTextOfLatestToast());
		((CheckBox) admin.findViewById(R.id.Rejected)).setChecked(true);
		submit.performClick();
		EditText reason = (EditText) admin.findViewById(R.id.reasonEdittext);
		// Rejecting needs a reason, so a blank reason field gets an error.
		assertEquals("Can't Blank", reason.getError().toString());
		reason.setText("Credit note already issued by the brand");
		submit.performClick();
		assertEquals("Grievance has been updated succesfully", shadowOf(alert()).getMessage());
		// A rejection is stored as status 4 on the record.
		assertEquals("4", grievance("GRV1001").getString("status"));
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the alert returns the admin to the grievance list in the inner container.
		assertTrue(admin.fragmentManager.findFragmentById(R.id.frame_containerone2) instanceof AdminGravienceFragment);

		// the dealer's tracking shows the answer
		HomeActivity home = logIn(RAVI, true);
		home.findViewById(R.id.gravience_img).performClick();
		idle();
		track(home, "GRV1001");
		assertEquals("Rejected", text(home, R.id.txtgrievance_status));
		assertEquals("Credit note already issued by the brand", text(home, R.id.txtgrievance_reason));
	}

	@Test
	public void adminPicksTheYearBeforeTheMonth() throws Exception {
		HomeActivity admin = logIn(ANITA, true);
		LinearLayout list = adminGrievanceList(admin);
		LocalDate lastMonth = LocalDate.now().minusMonths(1);
		// Here the year is set first, and the month after, which must still trigger a query for
		// last month.
		select(admin, R.id.gravience_year_spinner, String.valueOf(lastMonth.getYear()));
		((Spinner) admin.findViewById(R.id.gravience_month_spinner)).setSelection(lastMonth.getMonthValue());
		waitFor(() -> lastCall().toString().contains(lastMonth.toString().substring(0, 8)) && !admin.pDialog.isShowing());
		assertEquals("Ravi Sharma", ((TextView) list.getChildAt(0).findViewById(R.id.txtDealerName)).getText().toString());
	}

	@Test
	public void adminGrievanceScreenSurvivesRecreation() throws Exception {
		ActivityController<HomeActivity> controller = homeController(ANITA, true);
		// The detail screen is opened directly with argument 1, which loads GRV1001.
		controller.get().changeFragmentWithTag(new AdminTrackingfragment("1"), "AdminTrackingfragment");
		idle();
		waitFor(() -> text(controller.get(), R.id.txtgrievance_number).equals("GRV1001"));

		recreateToHome(controller);
	}

	@Test
	public void dealerChecksAndAnUnknownNumber() throws Exception {
		HomeActivity home = logIn(RAVI, true);
		home.findViewById(R.id.gravience_img).performClick();
		idle();
		waitFor(() -> text(home, R.id.txtDealerName).length() > 0);
		// Saving with no type chosen is refused first.
		home.findViewById(R.id.save_gravience).performClick();
		assertEquals("Please select grievance type", ShadowToast.getTextOfLatestToast());
		((RadioButton) home.findViewById(R.id.rdobtn1)).setChecked(true);
		home.findViewById(R.id.save_gravience).performClick();
		// With a type but no letter the next refusal concerns the upload.
		assertEquals("Please upload complaint letter", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.gravience_sub_header).performClick();
		home.findViewById(R.id.btnGo).performClick();
		// Go with an empty number sets an error on the search field instead of querying.
		assertEquals("Please enter grievance number", ((EditText) home.findViewById(R.id.search)).getError().toString());
		((EditText) home.findViewById(R.id.search)).setText("GRV9999");
		home.findViewById(R.id.btnGo).performClick();
		waitFor(() -> !home.pDialog.isShowing());
		assertEquals("Data is not available for this selection", ShadowToast.getTextOfLatestToast());
		// An unknown number shows no rows and leaves the service at its two grievances.
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.linearLayout1)).getChildCount());
		assertEquals(2, service.table("grievances").length());
	}

	/** The tracking page: the number typed, Go, one row shown. */
	private static void track(HomeActivity home, String number) throws InterruptedException {
		// The sub header switches the screen to the tracking page.
		home.findViewById(R.id.gravience_sub_header).performClick();
		((EditText) home.findViewById(R.id.search)).setText(number);
		home.findViewById(R.id.btnGo).performClick();
		// A tracked number must yield exactly one row.
		waitFor(() -> ((LinearLayout) home.findViewById(R.id.linearLayout1)).getChildCount() == 1);
		assertEquals(number, text(home, R.id.txtgrievance_number));
	}

	private JSONObject grievance(String number) throws Exception {
		// Grievances are looked up in the service table by their number column.
		return record("grievances", "number", number);
	}

	/** Opens the admin's grievance screen and waits for its first list (GRV1001). */
	private static LinearLayout adminGrievanceList(HomeActivity admin) throws InterruptedException {
		admin.findViewById(R.id.gravience_img).performClick();
		idle();
		LinearLayout list = (LinearLayout) admin.findViewById(R.id.deals_layout);
		// Before any filter changes, the list holds one row, GRV1001.
		waitFor(() -> list.getChildCount() == 1);
		return list;
	}
}
