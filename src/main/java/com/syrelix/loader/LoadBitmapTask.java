/*
 * Waits off the UI thread until the shared AllGalleryBitmap_Data store yields a bitmap for one
 * position, then hands the result, possibly null, to the waiting SlideImagefragment.
 */
package com.syrelix.loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.caldenix.data.AllGalleryBitmap_Data;

public class LoadBitmapTask extends AsyncTask<Void, Void, Void> {
	Bitmap bitmap;
	SlideImagefragment slideImagefragment;
	int position;

	public LoadBitmapTask(SlideImagefragment slideImagefragment, Bitmap bmp,
			int position) {
		this.slideImagefragment = slideImagefragment;
		bitmap = bmp;
		this.position = position;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Polls without pausing while getImageAvailabe() stays true; once it returns false the
		// loop ends with whatever the last getData call gave. A bitmap passed to the constructor
		// skips the loop entirely.
		while (bitmap == null) {
			bitmap = AllGalleryBitmap_Data.getInstance().getData(position);
			boolean isImage = AllGalleryBitmap_Data.getInstance()
					.getImageAvailabe();

			if (!isImage) {
				break;
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread; a null bitmap makes the fragment show its no-image text.
		slideImagefragment.imageViewImage(bitmap);
	}

}
