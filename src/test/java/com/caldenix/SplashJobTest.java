/*
 * Plays SplashActivity's timed sequence on Robolectric's main looper against the ServiceStandIn.
 * At start the splash asks for GCM registration; the recorded service intent is handed to
 * GCMIntentService directly, and the id it stores must match GCMRegistrar's. The first test checks
 * the video name read from the service, that BACK is ignored while the sequence plays, and that
 * the login screen opens between 5600 and 5700 ms. The second checks that BACK at 4000 ms finishes
 * the splash and that no login screen opens afterwards.
 */
package com.caldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.caldenix.constant.User;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashJobTest extends ServiceTestBase {

	@Test
	public void splashAsksGcmAndOpensLoginScreenAfterItsSequence() throws Exception {
		// The start time is taken before onCreate so each playUntil target counts from it.
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// GCM registration is asked at start; the id comes back to the app's own GCMIntentService
		Intent registration = shadowOf(splash.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// The started service is only recorded, so the test runs onHandleIntent itself with the
		// same intent.
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().get().onHandleIntent(registration);
		assertFalse(User.getInstance().getPrefKeyregID(splash).isEmpty());
		assertEquals(GCMRegistrar.getRegistrationId(splash), User.getInstance().getPrefKeyregID(splash));

		// the home screen's video name is read from the service
		waitFor(() -> "CALDENIX introduction".equals(User.getInstance().getYoutubeVideoName(splash)));

		// BACK is ignored while the sequence plays; the login screen opens 5650 ms after onCreate
		playUntil(start + 1000);
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// 5600 and 5700 ms bracket the 5650 ms launch: nothing has started at the first and the
		// login screen has at the second.
		playUntil(start + 5600);
		assertNull(shadowOf(splash).getNextStartedActivity());
		playUntil(start + 5700);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheFinishedSequenceOpensNoLoginScreenLater() {
		long start = SystemClock.uptimeMillis();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		playUntil(start + 4000);
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// The activity is torn down after BACK, so a launch still pending at 6000 ms would show up
		// as a started activity.
		controller.pause().stop().destroy();
		playUntil(start + 6000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Plays the main looper in small steps up to this uptime. */
	private static void playUntil(long uptime) {
		while (SystemClock.uptimeMillis() < uptime) {
			// Steps are at most 20 ms and never pass the target; with 30 ms left the looper idles
			// 20 ms, then 10.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, uptime - SystemClock.uptimeMillis())));
		}
	}
}
