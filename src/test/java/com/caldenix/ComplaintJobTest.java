/*
 * Drives the suggestion screen end to end against the test service. A dealer's text is posted and
 * lands as the newest record of the service's suggestions table, and the admin's list then shows
 * the sender, with a dialog holding the full details. The other cases recreate the activity while
 * the dealer's details are still loading, and tap submit with nothing typed. Each step waits for
 * the screen's loads to finish before asserting.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A dealer's suggestion, and the admin's list of them. */
public class ComplaintJobTest extends ServiceTestBase {

	@Test
	public void dealerSendsASuggestionThatTheAdminSees() throws Exception {
		HomeActivity home = logIn(SUNIL, true);
		home.findViewById(R.id.suggestion_img).performClick();
		idle();
		// The dealer's name and city are filled in by a load after the screen opens, so the test
		// waits for the name before reading the city and typing.
		waitFor(() -> text(home, R.id.txtDealerName).equals("Sunil Patel"));
		assertEquals("Ahmedabad", text(home, R.id.txtCityName));
		((EditText) home.findViewById(R.id.editText2)).setText("Please publish Samsung scheme letters earlier.");
		home.findViewById(R.id.complint_submit_btn).performClick();
		assertEquals("Your Suggestion has been shared with Concern department.", shadowOf(alert()).getMessage());
		JSONArray suggestions = service.table("suggestions");
		// New suggestions are appended, so the last record of the table is the one just sent.
		JSONObject sent = suggestions.getJSONObject(suggestions.length() - 1);
		assertEquals("MEM002", sent.getString("memberId"));
		assertEquals("Please publish Samsung scheme letters earlier.", sent.getString("content"));

		HomeActivity admin = logIn(ANITA, true);
		admin.findViewById(R.id.suggestion_img).performClick();
		idle();
		LinearLayout list = (LinearLayout) admin.findViewById(R.id.deals_layout);
		// Two children are expected, and the dealer's row is the one at index 1.
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("Sunil Patel", ((TextView) row.findViewById(R.id.txtDealerName)).getText().toString());
		row.performClick();
		String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtSuggestion)).getText().toString();
		assertEquals("Sunil Patel (MEM002)\nPatel Telecom, Ahmedabad\nsunil.patel@example.com\n\n"
				+ "Please publish Samsung scheme letters earlier.", shown);
	}

	@Test
	public void turningTheScreenWhileTheDetailsLoadDoesNotCrash() throws Exception {
		ActivityController<HomeActivity> controller = homeController(SUNIL, true);
		click(controller.get(), R.id.suggestion_img);
		controller.recreate();
		HomeActivity home = controller.get();
		// Recreating starts the details load again in the new instance, so two getGrivienceDetails
		// calls are expected, and that instance's progress dialog must have closed.
		waitFor(() -> calls("getGrivienceDetails") == 2 && !home.pDialog.isShowing());
	}

	@Test
	public void anEmptySuggestionIsNotSent() throws Exception {
		HomeActivity home = logIn(SUNIL, true);
		home.findViewById(R.id.suggestion_img).performClick();
		idle();
		waitFor(() -> text(home, R.id.txtDealerName).length() > 0);
		home.findViewById(R.id.complint_submit_btn).performClick();
		idle();
		assertEquals("Please enter your suggestion", ((EditText) home.findViewById(R.id.editText2)).getError().toString());
		// A count of 1 is what the table holds without this test's input, so the empty text added
		// no record.
		assertEquals(1, service.table("suggestions").length());
	}
}
