package com.caldenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldenix.service.ServiceStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the service stand-in on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
	protected ServiceStandIn service;

	@Before
	public void startService() throws Exception {
		service = ServiceStandIn.start(0);
		System.setProperty("caldenix.url", service.url());
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper, letting AsyncTasks finish, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached in 10 s");
	}
}
