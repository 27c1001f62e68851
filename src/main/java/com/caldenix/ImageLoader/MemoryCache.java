package com.caldenix.ImageLoader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory by key, up to an eighth of the heap; the least recently used go first.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

	public MemoryCache() {
		// The limit is in kilobytes: a 64 MB heap gives 65536 KB / 8 = 8192 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	// Sizes are counted in kilobytes, like the limit above.
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

}
