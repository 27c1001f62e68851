package com.zenrilix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.util.AUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the UI thread, shows it in the given ImageView and appends it to the
 * shared gallery store, which the slide view reads by position. Tasks run one after another, so
 * the store keeps the order in which they were started. A failed download adds null in its place
 * and marks the store as having no image, so the slide view stops waiting for it.
 */
public class LoadBrandImage extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;
	Activity activity;

	public LoadBrandImage(ImageView imageView, Activity activity) {
		this.imageView = imageView;
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
			// Only params[0] is read, as the image URL.
			InputStream inputStream = new URL(params[0]).openStream();
			try {
				// An undecodable stream gives null, and any exception also leaves bitmap null.
				bitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				// The inner finally closes the stream even if decoding throws.
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// The bitmap is added before the null check, so a failed download still takes its slot and
		// later positions stay in start order.
		AllGalleryBitmap_Data.getInstance().addData(bitmap);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			AllGalleryBitmap_Data.getInstance().setImageAvailabe(false);
			AUtils.handleToast(activity, "Image Does Not exist or Network Error");
		}
	}
}
