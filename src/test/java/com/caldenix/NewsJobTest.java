/*
 * Exercises the News & Communication part of HomeActivity against the service from
 * ServiceTestBase. It opens the expandable list, taps children with tapChild, waits for each
 * screen's data, and reads the shown fragment's views and the activity it starts. newsFlags turns
 * the recorded getNewsAndCommunicationDetailsByFlag calls into a string of their flags, so a test
 * can check which news list each title requested and in what order. The later tests cover leaving
 * a screen before its request returns, recreation, a letter download to external storage, and the
 * entries that only show a dialog. The last two tests build NewsCommunicationActivity and
 * GallaryActivity on their own, checking their list contents and that GallaryActivity passes
 * uncaught exceptions on to the handler set before it.
 */
package com.caldenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;
import com.caldenix.util.CALDENIXConstants;
import com.zalnevan.NewsCommunicationFragment;
import com.zalnevan.NewsPressRelaseFragment;
import com.zalnevan.VatFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** News and press releases, letters to brands, the VAT entry, the two list activities. */
public class NewsJobTest extends ServiceTestBase {

	/** HomeActivity as LoginAsyn opens it for the member Ravi, with News & Communication open (tapChild: group 0 news, 1 communication). */
	private HomeActivity news() {
		// Idles after opening Home so its views are ready before the news tile is tapped.
		HomeActivity home = openHome(RAVI, true);
		idle();
		home.findViewById(R.id.news_communication).performClick();
		return home;
	}

	/** The table of the news screen shown; it fills when that screen's news arrive. */
	private static TableLayout pressReleases(HomeActivity home) {
		// Looks inside whichever fragment is showing now, so callers fetch it again after each
		// screen change instead of keeping an old table.
		return (TableLayout) shown(home).getView().findViewById(R.id.press_release_layout);
	}

	/** The flags of the getNewsAndCommunicationDetailsByFlag calls so far. */
	private String newsFlags() {
		// Appends the first newsFlag value of each matching call in call order, so flag 1 followed
		// by flag 2 gives "12".
		StringBuilder flags = new StringBuilder();
		JSONArray calls = service.calls();
		for (int i = 0; i < calls.length(); i++) {
			JSONObject call = calls.optJSONObject(i);
			if (call.optString("method").equals("getNewsAndCommunicationDetailsByFlag"))
				flags.append(call.optJSONObject("params").optJSONArray("newsFlag").optString(0));
		}
		return flags.toString();
	}

	@Test
	public void pressReleasesShowTheirImagesAndOpenTheSlideView() throws Exception {
		HomeActivity home = news();
		tapChild(home, 0, 0); // News → CALDENIX Press releases
		final TableLayout news = (TableLayout) shown(home).getView().findViewById(R.id.press_release_layout);
		// Two bitmaps in AllGalleryBitmap_Data means both press-release images have loaded.
		waitFor(() -> AllGalleryBitmap_Data.getInstance().getCount() == 2);
		assertEquals("0", newsFlags());
		// The second cell of the first row shows its image URL as text.
		assertEquals(service.baseUrl() + "/files/news_press_2.png", ((TextView) cell(news, 0, 1).findViewById(R.id.city_name1)).getText().toString());
		assertNotNull(((ImageView) cell(news, 0, 0).findViewById(R.id.imageView2)).getDrawable());
		assertNotNull(((ImageView) cell(news, 0, 1).findViewById(R.id.imageView21)).getDrawable());
		// Only two releases exist, so the row's third cell is hidden.
		assertEquals(View.INVISIBLE, cell(news, 0, 2).getVisibility());

		cell(news, 0, 1).performClick();
		Intent slide = shadowOf(home).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), slide.getComponent().getClassName());
		// The tapped cell's zero-based index is passed as a string under the key possition, with
		// the count and folder of the slides.
		assertEquals("1", slide.getStringExtra("possition"));
		assertEquals(2, slide.getIntExtra(CALDENIXConstants.pagerCount, 0));
		assertEquals(CALDENIXConstants.newsFolder + "CALDENIX Press Releases/", slide.getStringExtra(CALDENIXConstants.folderPath));
		assertFalse(slide.getBooleanExtra(CALDENIXConstants.isFromGallery, true));
	}

	@Test
	public void eachNewsTitleAsksForItsOwnFlag() throws Exception {
		HomeActivity home = news();
		tapChild(home, 0, 1); // City Associations Press releases
		waitFor(() -> pressReleases(home).getChildCount() > 0);
		TableLayout news = pressReleases(home);
		assertEquals(service.baseUrl() + "/files/news_city_1.png", ((TextView) cell(news, 0, 0).findViewById(R.id.city_name)).getText().toString());
		// Back to the news list before tapping the next title.
		home.onBackBtnAction();
		tapChild(home, 0, 2); // Market News
		// Waits for a second flag call and a filled table, because the new fragment's table starts
		// empty.
		waitFor(() -> newsFlags().length() == 2 && pressReleases(home).getChildCount() > 0);
		news = pressReleases(home);
		assertEquals(service.baseUrl() + "/files/news_market_1.png", ((TextView) cell(news, 0, 0).findViewById(R.id.city_name)).getText().toString());
		// City Associations asked for flag 1 and Market News for flag 2. Press releases use flag
		// 0, as in the previous test.
		assertEquals("12", newsFlags());
	}

	@Test
	public void leavingTheNewsScreenBeforeItsNewsArrive() throws Exception {
		HomeActivity home = news();
		List<Runnable> requests = new ArrayList<Runnable>();
		// The AsyncTask work is collected instead of run, so the request only runs after BACK has
		// left the news screen.
		ShadowPausedAsyncTask.overrideExecutor(requests::add); // the request goes out once the screen is left
		tapChild(home, 0, 0); // CALDENIX Press releases
		home.onBackBtnAction();
		idle();
		requests.forEach(Runnable::run);
		// The progress dialog still closes when the data returns, and the list screen stays shown.
		waitFor(() -> !home.pDialog.isShowing());
		assertTrue(shown(home) instanceof NewsCommunicationFragment);
	}

	@Test
	public void newsScreenSurvivesRecreation() throws Exception {
		ActivityController<HomeActivity> controller = homeController(RAVI, true);
		// The news fragment is placed directly with its title, without going through the list.
		controller.get().changeFragmentWithTag(new NewsPressRelaseFragment("Market News"), "NewsPressRelaseFragment");
		waitFor(() -> pressReleases(controller.get()).getChildCount() > 0);

		recreateToHome(controller);
	}

	@Test
	public void lettersToBrandsListAndOneDownloads() throws Exception {
		// External storage must read as mounted for the download to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = news();
		tapChild(home, 1, 0); // Communication → Letter to brands
		final LinearLayout letters = (LinearLayout) shown(home).getView().findViewById(R.id.state_city_list_layout);
		waitFor(() -> letters.getChildCount() > 0);
		assertEquals(2, letters.getChildCount());
		View first = letters.getChildAt(0);
		assertEquals("1", text(first, R.id.sn_no));
		assertEquals("Nokia India Pvt Ltd", text(first, R.id.to));
		assertEquals("Dealer margins on feature phones", text(first, R.id.subject));
		assertEquals("Nokia", text(first, R.id.brand));
		assertEquals("Letter to Nokia on margins", text(first, R.id.name));

		first.findViewById(R.id.name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// View is refused while the file is not on the device yet.
		dialog.findViewById(R.id.View).performClick(); // not downloaded yet
		assertEquals("Please Download First", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.downloadfile).performClick();
		// The download goes under external storage, in the communication folder's "Letter to
		// brands" subfolder.
		final File file = new File(Environment.getExternalStorageDirectory() + CALDENIXConstants.communication
				+ "Letter to brands/letter_nokia_1.pdf");
		waitFor(() -> "Downloading Complete".equals(ShadowToast.getTextOfLatestToast()));
		// The saved file must match the service's file byte for byte, and the app then opens it
		// with ACTION_VIEW.
		assertArrayEquals(Files.readAllBytes(new File("stubs/service/files/letter_nokia_1.pdf").toPath()), Files.readAllBytes(file.toPath()));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getData().getPath().endsWith("letter_nokia_1.pdf"));
	}

	@Test
	public void vatOpensItsPageAndTheOtherEntriesAreUnderDevelopment() throws Exception {
		HomeActivity home = news();
		tapChild(home, 1, 1); // Government Gazette and Notifications
		// These two entries only show a dialog. Only VAT switches the fragment.
		assertEquals("UNDER DEVELOPMENT", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
		tapChild(home, 1, 2); // Policies
		assertEquals("UNDER DEVELOPMENT", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
		tapChild(home, 1, 3); // VAT - State %
		assertTrue(shown(home) instanceof VatFragment);
	}

	@Test
	public void newsAndGalleryActivitiesShowTheirLists() {
		assertEquals("[News: Press Releases, Communication Industry, Dealers Activity][Communication: Letter to brands]",
				groups(Robolectric.buildActivity(NewsCommunicationActivity.class).setup().get()));
		assertEquals("[Videos: New Brand Launch Videos, Motivational Videos, Training Videos, Dealer Recorded Videos, "
				+ "Provide Us unlimited Videos][Photos: Events, Meeting, Activities]",
				groups(Robolectric.buildActivity(GallaryActivity.class).setup().get()));
	}

	@Test
	public void galleryActivityPassesUncaughtExceptionsOnToTheHandlerSetBefore() {
		// The previous handler is restored in finally so later tests run with the handler they
		// expect.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> reported = new ArrayList<Throwable>();
		// Like the platform's handler, this one does not return (the platform's ends the process)
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
			reported.add(ex);
			throw new IllegalStateException("process ended");
		});
		try {
			// Building GallaryActivity installs its own default handler.
			Robolectric.buildActivity(GallaryActivity.class).setup();
			RuntimeException crash = new RuntimeException("crash");
			// The handler set in this test throws, so assertThrows shows that the activity's
			// handler passed the crash on. The list then shows it passed this exact throwable
			// exactly once.
			assertThrows(IllegalStateException.class,
					() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash));
			assertEquals(Arrays.asList(crash), reported);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The groups and children the activity's expandable list shows. */
	private static String groups(Activity activity) {
		// Writes one "[group: child, child]" block per group, as in the expected strings of the
		// test above.
		ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.exp_list)).getExpandableListAdapter();
		StringBuilder shown = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			shown.append("[").append(((NewsGroupItem) adapter.getGroup(g)).getName()).append(": ");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				shown.append(c > 0 ? ", " : "").append(((NewsChildItem) adapter.getChild(g, c)).getName());
			shown.append("]");
		}
		return shown.toString();
	}
}
