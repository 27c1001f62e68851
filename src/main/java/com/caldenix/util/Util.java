package com.caldenix.util;

import android.content.Context;

public class Util {

	/**
	 * Converts a size in dips to pixels for the screen density, rounded to the nearest pixel.
	 */
	public static int GetPixelFromDips(Context context, float dips) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dips at density 1.5 gives 4.5,
		// plus 0.5 is 5.
		return (int) (dips * scale + 0.5f);
	}
}
