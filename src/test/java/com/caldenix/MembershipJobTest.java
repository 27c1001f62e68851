/*
 * Drives HomeActivity, logged in through ServiceTestBase, through the membership screens. A user
 * who is not yet a member fills the NewMembershipFragment form, and a member edits the
 * MembershipFragment profile. Each test checks the confirmation alert and the record that the
 * service's members table then holds, or that no saveMembershipDetails call was made. Photos come
 * from pickPhoto, which answers the source request (camera or gallery) and then the crop request
 * with a generated bitmap, so no real camera or picker app runs. MediaScanner is registered under
 * the MediaStore authority only in the camera test, so that starting the camera finds a provider
 * to call.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalnevan.ComplaintFragment;
import com.zalnevan.MembershipFragment;
import com.zalnevan.NewMembershipFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new-membership form and the member's profile. */
public class MembershipJobTest extends ServiceTestBase {

	@Test
	public void nonMemberJoinsThroughTheFormAndTheTilesOpen() throws Exception {
		HomeActivity home = logIn(KIRAN, false);
		home.findViewById(R.id.suggestion_img).performClick();
		// Before joining, the suggestion tile is refused with this toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are not a member of CALDENIX yet"));

		home.findViewById(R.id.membership).performClick();
		idle();
		assertTrue(shown(home) instanceof NewMembershipFragment);
		((EditText) home.findViewById(R.id.edittext_Storename)).setText("Rao Mobiles");
		((EditText) home.findViewById(R.id.edittext_Address)).setText("5 MG Road");
		((EditText) home.findViewById(R.id.edittext_Pin)).setText("560001");
		select(home, R.id.spinner_state, "Karnataka");
		select(home, R.id.spinner_district, "Bengaluru Zone");
		select(home, R.id.spinner_city, "Bengaluru");
		home.findViewById(R.id.img_userImage).performClick();
		pickPhoto(home, R.id.gallery);
		home.findViewById(R.id.btn_submit).performClick();
		assertEquals("Thanks, Now you are the member of CALDENIX", shadowOf(alert()).getMessage());

		JSONObject member = member("kiran.rao@example.com");
		assertEquals("Rao Mobiles", member.getString("showroom"));
		assertEquals("Karnataka", member.getString("state"));
		assertEquals("Bengaluru Zone", member.getString("zone"));
		assertEquals("Bengaluru", member.getString("city"));
		// The gallery file was written as PNG, yet the stored photo name ends in .jpg.
		assertTrue(member.getString("photo").endsWith(".jpg"));

		// Confirming the alert makes the suggestion tile open ComplaintFragment. Its city is
		// filled from the new record only after loading, hence the wait.
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		home.findViewById(R.id.suggestion_img).performClick();
		idle();
		assertTrue(shown(home) instanceof ComplaintFragment);
		waitFor(() -> text(home, R.id.txtCityName).equals("Bengaluru"));
	}

	@Test
	public void memberEditsTheProfileWithACameraPhoto() throws Exception {
		// Registered before login so the camera path can reach MediaStore.call.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		HomeActivity home = logIn(RAVI, true);
		home.findViewById(R.id.membership).performClick();
		idle();
		assertTrue(shown(home) instanceof MembershipFragment);
		assertEquals("Ravi", text(home, R.id.customer_name));
		// Submit stays hidden until a photo has been picked, as the visibility check after
		// pickPhoto shows.
		assertEquals(View.GONE, home.findViewById(R.id.member_submit_btn).getVisibility());

		((EditText) home.findViewById(R.id.customer_address)).setText("22 Link Road, Malad");
		((EditText) home.findViewById(R.id.autoCompleteSearchAddress)).setText("Thane");
		((CheckBox) home.findViewById(R.id.member_term_condition_checkbox)).setChecked(true);
		home.findViewById(R.id.img_userImage1).performClick();
		pickPhoto(home, R.id.camera);
		assertEquals(View.VISIBLE, home.findViewById(R.id.member_submit_btn).getVisibility());
		home.findViewById(R.id.member_submit_btn).performClick();
		assertEquals("Thanks, your membership details are saved.", shadowOf(alert()).getMessage());

		JSONObject member = member("ravi.sharma@example.com");
		assertEquals("22 Link Road, Malad", member.getString("showroomAddress"));
		assertEquals("Thane", member.getString("city"));
		// The showroom was not edited here, so the value already stored is kept.
		assertEquals("Ravi Mobiles", member.getString("showroom"));

		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		home.findViewById(R.id.membership).performClick();
		idle();
		assertEquals("22 Link Road, Malad", text(home, R.id.customer_address));
		assertEquals("Thane", text(home, R.id.autoCompleteSearchAddress));
		// Reopening the profile reloads the saved address, city and photo. A non-null background
		// shows the picture was set.
		assertNotNull(home.findViewById(R.id.img_userImage1).getBackground());
	}

	@Test
	public void formAndProfileRefuseMissingData() throws Exception {
		HomeActivity home = logIn(KIRAN, false);
		home.findViewById(R.id.membership).performClick();
		idle();
		View submit = home.findViewById(R.id.btn_submit);
		// Each submit reports only the first missing item, checked in this order: store name,
		// address, pin, state, then image.
		submit.performClick();
		assertEquals("Please fill StoreName", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.edittext_Storename)).setText("Rao Mobiles");
		submit.performClick();
		assertEquals("Please enter Store Address", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.edittext_Address)).setText("5 MG Road");
		submit.performClick();
		assertEquals("Please enter Pin", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.edittext_Pin)).setText("560001");
		submit.performClick();
		assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
		select(home, R.id.spinner_state, "Karnataka");
		select(home, R.id.spinner_district, "Bengaluru Zone");
		select(home, R.id.spinner_city, "Bengaluru");
		submit.performClick();
		assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

		// the profile screen: terms first, then the photo it needs
		home.changeFragmentWithTag(new MembershipFragment(), "MembershipFragment");
		idle();
		((EditText) home.findViewById(R.id.customer_address)).setText("5 MG Road");
		((EditText) home.findViewById(R.id.autoCompleteSearchAddress)).setText("Bengaluru");
		// On the profile the terms checkbox is checked before anything else, and with it ticked
		// the missing photo gives the generic message.
		home.findViewById(R.id.member_submit_btn).performClick();
		assertEquals("Accept Term and Condition", ShadowToast.getTextOfLatestToast());
		((CheckBox) home.findViewById(R.id.member_term_condition_checkbox)).setChecked(true);
		home.findViewById(R.id.member_submit_btn).performClick();
		assertEquals("Some mandatory data are missing.", ShadowToast.getTextOfLatestToast());
		// None of the rejected submits in either screen reached the service.
		assertEquals(0, calls("saveMembershipDetails"));
	}

	/** In the photo dialog: camera or gallery, the picked image cropped, then done. */
	private void pickPhoto(HomeActivity home, int source) throws Exception {
		// The latest dialog is the photo-source dialog the caller's click just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(source).performClick();
		// The request the source button started, which is either the camera or the gallery.
		Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
		// One 64 by 64 bitmap serves as the gallery file and as the crop result.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		// The camera result carries no data, so the app must use its own output location. The
		// gallery result points to a PNG file written to the cache directory.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
			shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent());
		} else {
			File photo = new File(home.getCacheDir(), "shop.png");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		}
		// Either way the app then starts a crop request, which is answered with the bitmap in the
		// data extra.
		Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		dialog.findViewById(R.id.done).performClick();
		assertTrue(!dialog.isShowing());
	}

	private JSONObject member(String email) throws Exception {
		// Finds the row in the service's members table whose email matches.
		return record("members", "email", email);
	}

	/** The device's media store as far as starting the camera needs it: it scans the output file. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
