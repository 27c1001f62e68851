/*
 * Starts the ServiceStandIn on a free port and points the caldenix.url property at it. It then
 * builds SplashActivity and plays the main looper until the splash starts its next activity. That
 * activity is built from the intent, laid out at the display size the config qualifiers give, and
 * drawn into a bitmap saved as target/start-screen.png. The service is stopped at the end.
 */
package com.caldenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caldenix.service.ServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the service stand-in, then SplashActivity under Robolectric until
 * the login screen shows; prints the activity reached and saves that screen as target/start-screen.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		ServiceStandIn service = ServiceStandIn.start(0);
		System.setProperty("caldenix.url", service.url());
		System.out.println("Service stand-in at " + service.url());
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Started " + splash.getClass().getName());
		Intent next = null;
		// 70 steps of 100 ms give up to 7 s of looper time, past the splash's 5650 ms hand-off.
		for (int i = 0; i < 70 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
		}
		// The activity is built from the started intent, so it gets that intent's extras, and its
		// class comes from the component name.
		Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Reached " + reached.getClass().getName());
		View root = reached.getWindow().getDecorView();
		// The qualifiers give 360dp at xhdpi, so the screen is 720 px wide.
		int width = reached.getResources().getDisplayMetrics().widthPixels;
		int height = reached.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		// The decor view is not attached to a real window, so it is measured and laid out by hand
		// before drawing.
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
		service.stop();
	}
}
