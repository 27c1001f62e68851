package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenix.constant.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: a dealer's suggestion, and the admin's list of them. */
public class ComplaintJobTest extends ServiceTestBase {

	@Test
	public void dealerSendsASuggestionThatTheAdminSees() throws Exception {
		HomeActivity home = login("sunil.patel@example.com", "sunil@123");
		home.findViewById(R.id.suggestion_img).performClick();
		idle();
		waitFor(() -> text(home, R.id.txtDealerName).equals("Sunil Patel"));
		assertEquals("Ahmedabad", text(home, R.id.txtCityName));
		((EditText) home.findViewById(R.id.editText2)).setText("Please publish Samsung scheme letters earlier.");
		home.findViewById(R.id.complint_submit_btn).performClick();
		assertEquals("Your Suggestion has been shared with Concern department.", shadowOf(alert()).getMessage());
		JSONArray suggestions = service.table("suggestions");
		JSONObject sent = suggestions.getJSONObject(suggestions.length() - 1);
		assertEquals("MEM002", sent.getString("memberId"));
		assertEquals("Please publish Samsung scheme letters earlier.", sent.getString("content"));

		HomeActivity admin = login("admin@caldenix.example.org", "admin@123");
		admin.findViewById(R.id.suggestion_img).performClick();
		idle();
		LinearLayout list = (LinearLayout) admin.findViewById(R.id.deals_layout);
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("Sunil Patel", ((TextView) row.findViewById(R.id.txtDealerName)).getText().toString());
		row.performClick();
		String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtSuggestion)).getText().toString();
		assertEquals("Sunil Patel (MEM002)\nPatel Telecom, Ahmedabad\nsunil.patel@example.com\n\n"
				+ "Please publish Samsung scheme letters earlier.", shown);
	}

	@Test
	public void anEmptySuggestionIsNotSent() throws Exception {
		HomeActivity home = login("sunil.patel@example.com", "sunil@123");
		home.findViewById(R.id.suggestion_img).performClick();
		idle();
		waitFor(() -> text(home, R.id.txtDealerName).length() > 0);
		home.findViewById(R.id.complint_submit_btn).performClick();
		idle();
		assertEquals("Please enter your suggestion", ((EditText) home.findViewById(R.id.editText2)).getError().toString());
		assertEquals(1, service.table("suggestions").length());
	}

	/** Logs in through the login screen as a user this device knows as a member. */
	private HomeActivity login(String email, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		User.getInstance().setLoginId(app, email);
		User.getInstance().setPassword(app, "");
		User.getInstance().setMembershipStatus(app, true);
		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
		((EditText) login.findViewById(R.id.password_txt)).setText(password);
		((Button) login.findViewById(R.id.login_btn)).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** The alert the app shows once its task is done (not the progress dialog). */
	private static AlertDialog alert() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
