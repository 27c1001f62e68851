package com.ralnorel.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked or captured image into the path of its file.
 */
public class GetUriPath {

	/**
	 * A file Uri gives its own path; a content Uri is looked up in the media store. Returns null
	 * when the media store has no file for it.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		// A file Uri needs no lookup. contentUri must not be null, because getScheme is called on
		// it.
		if ("file".equals(contentUri.getScheme())) {
			return contentUri.getPath();
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj,
				null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor means no row for this Uri, so the result is null.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			// The cursor is closed on every return, even when getColumnIndexOrThrow throws.
			cursor.close();
		}
	}
}
