package com.caldenix;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on while a push message is handled. Needs the
 * WAKE_LOCK permission.
 */
public class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock still held from an earlier message is released first, so only one is ever held.
		if (wakeLock != null) {
			release();
		}
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "CALDENIX:WakeLock");
		// Held with no timeout, so it lasts until release is called; ON_AFTER_RELEASE keeps the
		// screen lit a little longer after that.
		wakeLock.acquire();
	}

	public static void release() {
		// release throws for a lock that is not held, so the isHeld check lets release be called
		// twice.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
