package com.caldenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldenix.service.ServiceStandIn;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the service stand-in on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
	static {
		// As on Android, URLConnection.getContent() gives the response stream for any type (the
		// JDK's desktop handlers would give an image producer for image/*). Set once per JVM.
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox
		}
	}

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
