/*
 * Drives the gallery section of home for a logged-in member, where the group and child indexes
 * given to tapChild pick a folder of videos or photos whose screens load from the test service in
 * the background. The cases follow an album into the slide view and save a picture to external
 * storage, open a video's preview, list notification images stored in the local database, and show
 * the advertisement, empty and offline branches. Two cases hold AsyncTask work on a
 * PausedExecutorService so that loads can be made to end after the user has gone home or the
 * activity was recreated; both expect home to stay shown.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.db.DBAdapter;
import com.caldenix.model.SaveNotificationImagesModel;
import com.caldenix.util.CALDENIXConstants;
import com.lanbetec.utils.GallaryFragment;
import com.lanbetec.utils.GalleryEventsFragment;
import com.lanbetec.utils.NotificationImagesFragment;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gallery folders, event photos and the slide view, videos, notification images. */
public class GalleryJobTest extends ServiceTestBase {

	/** HomeActivity as LoginAsyn opens it for the member Ravi, with the gallery open (tapChild: group 0 videos, 1 photos). */
	private HomeActivity gallery() {
		// Letting home settle before tapping keeps the gallery tile's click from racing the first
		// screen.
		HomeActivity home = openHome(RAVI, true);
		idle();
		home.findViewById(R.id.gallary_img).performClick();
		return home;
	}

	@Test
	public void eventPhotosShowAndTheSlideViewSavesOne() throws Exception {
		// Saving writes under external storage, so the shadow must report it mounted or the save
		// cannot reach its folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = gallery();
		tapChild(home, 1, 0); // Photos → CALDENIX Activity & Meetings
		final TableLayout folders = (TableLayout) shown(home).getView().findViewById(R.id.price_drop_layout);
		waitFor(() -> folders.getChildCount() > 0);
		// The first tile's label carries the album name followed by a newline and more text, hence
		// the prefix check.
		ViewGroup folder = (ViewGroup) cell(folders, 0, 0);
		assertTrue(((TextView) folder.getChildAt(1)).getText().toString().startsWith("Annual General Meet\n"));
		assertEquals(View.INVISIBLE, cell(folders, 0, 1).getVisibility()); // one album of type 4

		folder.performClick();
		// The album holds two photos, and the shared AllGalleryBitmap_Data instance counts them as
		// they arrive, so a count of 2 means the album has loaded.
		waitFor(() -> AllGalleryBitmap_Data.getInstance().getCount() == 2);
		assertTrue(shown(home) instanceof GalleryEventsFragment);
		JSONObject call = lastCall();
		assertEquals("getGalleryByFlagAndTypeAndHeader", call.getString("method"));
		// The service receives the album name as the first element of a header array.
		assertEquals("Annual General Meet", call.getJSONObject("params").getJSONArray("header").getString(0));
		TableLayout photos = (TableLayout) shown(home).getView().findViewById(R.id.gallary_layout);
		assertNotNull(((android.widget.ImageView) cell(photos, 0, 1).findViewById(R.id.imageView21)).getDrawable());

		// The second photo is column 1, so the slide view must open at page 1.
		cell(photos, 0, 1).performClick();
		Intent slide = shadowOf(home).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), slide.getComponent().getClassName());
		// Robolectric records started activities without launching them, so the recorded intent is
		// used to build the pager by hand.
		ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, slide).setup().get();
		idle();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
		Fragment page = null;
		// The pager can keep pages on both sides of the current one; the page whose position
		// argument is 1 is the one on screen.
		for (Fragment f : pager.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getInt("position") == 1)
				page = f;
		page.getView().findViewById(R.id.btn_saveImage1).performClick();
		waitFor(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
		// The file goes into a folder path built from the photo category and the album name below
		// CALDENIX/Gallery/Photos.
		File saved = new File(Environment.getExternalStorageDirectory(),
				"CALDENIX/Gallery/Photos/CALDENIX Activity & Meetings/Annual General Meet");
		assertEquals(1, saved.list().length);
		assertTrue(saved.list()[0].startsWith("Annual General Meet_"));
		try (FileInputStream in = new FileInputStream(new File(saved, saved.list()[0]))) {
			assertEquals(0xFF, in.read()); // a JPEG
			assertEquals(0xD8, in.read());
		}
		// A file where the album's folder goes: the save fails and says so.
		new File(saved, saved.list()[0]).delete();
		// Putting a plain file where the album folder goes means the save cannot create its file
		// there, so the failure toast is expected.
		assertTrue(saved.delete() && saved.createNewFile());
		page.getView().findViewById(R.id.btn_saveImage1).performClick();
		waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void brandLaunchVideosListAndOneOpensItsPreview() throws Exception {
		HomeActivity home = gallery();
		tapChild(home, 0, 0); // Videos → New Brand Launch Videos
		final LinearLayout videos = (LinearLayout) shown(home).getView().findViewById(R.id.gallery_video_layout);
		waitFor(() -> videos.getChildCount() > 0);
		// This folder holds exactly one video.
		assertEquals(1, videos.getChildCount());
		View row = videos.getChildAt(0);
		assertEquals("Galaxy series launch for dealers", ((TextView) row.findViewById(R.id.brand_name_txt)).getText().toString());
		assertNotNull(row.findViewById(R.id.gallary_img).getBackground()); // the thumbnail the service sent

		row.performClick();
		Intent preview = shadowOf(home).getNextStartedActivity();
		// The preview activity is built from the recorded intent and must hand the video URL it
		// carries to its VideoView.
		assertEquals(VedioPreviewActivity.class.getName(), preview.getComponent().getClassName());
		VedioPreviewActivity player = Robolectric.buildActivity(VedioPreviewActivity.class, preview).setup().get();
		assertEquals("https://www.youtube.com/watch?v=Qm7Lr2Vx9Tb",
				shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());
	}

	/** Two images of the stand-in, stored as notification images are. */
	private void storeNotificationImages() {
		// Each row stores a URL of an image the service serves, so the notification screen can
		// download it.
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		for (String image : new String[] { "gallery_tour_1.png", "gallery_tour_2.png" }) {
			SaveNotificationImagesModel model = new SaveNotificationImagesModel();
			model.setSaveImages(service.baseUrl() + "/files/" + image);
			db.addRow_saveNotificationImages(model);
		}
		// The adapter is closed after the writes, before the activity opens the same database.
		db.Close(true);
	}

	@Test
	public void notificationImagesListWhatTheDbHolds() throws Exception {
		storeNotificationImages();
		HomeActivity home = gallery();
		tapChild(home, 1, 4); // Photos → Notifications
		assertTrue(shown(home) instanceof NotificationImagesFragment);
		final TableLayout images = (TableLayout) shown(home).getView().findViewById(R.id.price_drop_layout);
		// Images arrive after the grid is laid out, so the wait includes the second tile's
		// background being set.
		waitFor(() -> images.getChildCount() > 0 && cell(images, 0, 1).findViewById(R.id.imageView21).getBackground() != null);
		assertNotNull(cell(images, 0, 0).findViewById(R.id.imageView2).getBackground());
		assertEquals(View.VISIBLE, cell(images, 0, 1).getVisibility());
		// Two images fill two tiles; the third tile of the row is not shown.
		assertTrue(cell(images, 0, 2).getVisibility() != View.VISIBLE);
	}

	@Test
	public void leavingTheGalleryBeforeItsLoadsEndKeepsHomeShown() throws Exception {
		storeNotificationImages();
		HomeActivity home = gallery();
		// Queued background work stays pending until runAll, so the test decides when the loads
		// end.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		tapChild(home, 1, 0); // Photos → CALDENIX Activity & Meetings, then home before the folders came
		// Home replaces the folder screen while its load is still queued.
		home.setHomeFragment();
		idle();
		background.runAll();
		idle();
		// The late result must neither bring the folders back over home nor leave the progress
		// dialog open.
		assertEquals("HomeFragment", shown(home).getTag());
		assertFalse(home.pDialog.isShowing());

		home.findViewById(R.id.gallary_img).performClick();
		tapChild(home, 1, 4); // Photos → Notifications, then home before the images came
		background.runAll();
		idle();
		// Once its queued work runs, the notification screen is shown with one row of tiles, and
		// home is then set before anything queued later runs.
		assertEquals(1, ((TableLayout) shown(home).getView().findViewById(R.id.price_drop_layout)).getChildCount());
		home.setHomeFragment();
		idle();
		background.runAll();
		idle();
		assertEquals("HomeFragment", shown(home).getTag());
	}

	@Test
	public void galleryScreensShownWhenTheActivityIsRecreatedComeBackHome() throws Exception {
		ActivityController<HomeActivity> controller = homeController(RAVI, true);
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Each entry is a group and child for tapChild; the three-element entry also taps the
		// first folder to open its album.
		int[][] screens = { { 1, 0 }, { 1, 0, 0 }, { 0, 0 }, { 1, 4 } }; // folders, an album's photos, videos, notifications
		for (int[] screen : screens) {
			HomeActivity home = controller.get();
			shown(home);
			home.findViewById(R.id.gallary_img).performClick();
			tapChild(home, screen[0], screen[1]);
			background.runAll();
			idle();
			if (screen.length == 3) {
				cell((TableLayout) shown(home).getView().findViewById(R.id.price_drop_layout), 0, 0).performClick();
				idle();
				background.runAll();
				idle();
			}
			String tag = shown(home).getTag();
			// After recreation every gallery screen is expected to give way to home; the old tag
			// goes in the message to show which screen failed.
			controller.recreate();
			background.runAll();
			idle();
			assertEquals(tag, "HomeFragment", shown(controller.get()).getTag());
		}
	}

	@Test
	public void advertisementEmptyNotificationsAndOfflineBranches() throws Exception {
		HomeActivity home = gallery();
		// This child has no screen and shows a dialog instead.
		tapChild(home, 0, 4); // Videos → Advertisement
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView);
		assertEquals("UNDER DEVELOPMENT", message.getText().toString());

		// With no images stored the fragment still opens and reports that there is no data.
		tapChild(home, 1, 4); // Photos → Notifications, none stored
		assertTrue(shown(home) instanceof NotificationImagesFragment);
		assertEquals("Data is not available for this selection", ShadowToast.getTextOfLatestToast());

		home.setHomeFragment();
		shown(home);
		home.findViewById(R.id.gallary_img).performClick();
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the app counts as offline, and the call count taken next shows
		// that no request reached the service.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		int calls = service.calls().length();
		tapChild(home, 1, 1); // State & City Associations Meetings, offline
		assertEquals(CALDENIXConstants.noInternet, ShadowToast.getTextOfLatestToast());
		// The offline tap leaves the folder list in place rather than opening a new screen.
		assertTrue(shown(home) instanceof GallaryFragment);
		assertEquals(calls, service.calls().length());
	}
}
