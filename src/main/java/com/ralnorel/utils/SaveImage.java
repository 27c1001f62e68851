/*
 * Writes bitmaps to image files in a named folder, on external storage when it is mounted writable
 * and in an app-private folder otherwise, and offers lookup, delete and share helpers that use the
 * same folder choice. saveInGalleryImage, saveTemporaryImage and saveTemporaryImage1 differ only
 * in the file name they build. All three funnel into SaveImageFile, which gets the path from
 * getFilePath, encodes the bitmap in memory, writes it and records the path in the static
 * imagePath. Folders other than "temp" are also announced to the media scanner. The static fields
 * are shared by every caller.
 */
package com.ralnorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	/**
	 * Suffix for saveTemporaryImage names, starting at 1; shared by all callers and back to 1
	 * whenever the class is loaded in a new process.
	 */
	static int count = 1;
	String saveFilePath;
	String dirName;
	/**
	 * Absolute path of the most recent successful write, temp or not; static, so concurrent saves
	 * overwrite each other's value.
	 */
	public static String imagePath;
	/**
	 * Holds only the last stamp built by saveInGalleryImage; it is used just to form that name.
	 */
	static String timeStamp;

	public static void SaveImageFile(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {

		FileOutputStream stream = null;
		try {

			// getFilePath creates the folder if it is missing; the path is recomputed several
			// times below, and each call checks the storage state again.
			File f = new File(getFilePath(context, fileName, format,
					imageFolder));
			if (f.exists()) {
				f.delete();
			}

			// The bitmap is fully encoded into memory first, then written in one call; cmplvl is
			// the quality argument of Bitmap.compress, 0 to 100.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(form, cmplvl, bytes);

			stream = new FileOutputStream(
					getFilePath(context, fileName, format, imageFolder));
			stream.write(bytes.toByteArray());
			// Only the exact folder name "temp" skips the media-scanner broadcast; any other
			// folder is announced so gallery apps can list the file.
			if (!imageFolder.equals("temp")) {
				File file = new File(getFilePath(context, fileName, format,
						imageFolder));
				
				imagePath = getFilePath(context, fileName, format, imageFolder);
				

				galleryIntent(file, context);
			} else {
				imagePath = getFilePath(context, fileName, format, imageFolder);
			}
		} catch (Exception e) {
			// A failed save reaches the caller as an IOException; imagePath keeps its earlier value.
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			// Closing and recycling run on success and failure alike, so with isRecycle true the
			// caller's bitmap is unusable afterwards even when nothing was written.
			if (stream != null)
				stream.close();
			if (isRecycle)
				bitmap.recycle();
		}
	}

	/* To Save Image To the Internal/External Storage with TimeStamp */

	public static void saveInGalleryImage(Context ctx, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {

		/* To Create fileName by getting timeStamp */
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The stamp has second resolution, so two saves with the same fileName within one second
		// get the same name and the second replaces the first; "shot" becomes "shot_", then an
		// eight-digit date, an underscore and a six-digit time.
		String imageName = fileName + "_" + timeStamp;
		SaveImageFile(ctx, bitmap, imageName, imageFolder, format, form,
				cmplvl, isRecycle);
	}

	/* To Save Image to the gallery */
	private static void galleryIntent(File f, Context context) {

		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// A file URI of the written file, handed to the media scanner by broadcast.
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	public static void saveTemporaryImage(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		/*
		 * To Create image name with unique count and this name can only
		 * override.
		 */
		String imageName = File.separator + fileName + count;
		// With fileName "img" and count 3 the name is "/img3", and getFilePath adds its own "/",
		// so the path string holds a doubled separator before img3.jpg.
		SaveImageFile(context, bitmap, imageName, imageFolder, format, form,
				cmplvl, isRecycle);
		// Reached only when the save did not throw, so a failed save reuses the same number next
		// time.
		count++;
	}

	public static void saveTemporaryImage1(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		/*
		 * To Create image name without count, so an earlier image with the
		 * same name is overwritten.
		 */
		String imageName = File.separator + fileName;
		SaveImageFile(context, bitmap, imageName, imageFolder, format, form,
				cmplvl, isRecycle);

	}

	/* To check whether External Storage is mounted and writable. */

	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		// Only MEDIA_MOUNTED yields true; a read-only mount is treated like no external storage,
		// so callers fall back to the app-private folder.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Read/write
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// Read only
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		if (mExternalStorageAvailable & mExternalStorageWriteable)
			return true;
		else
			return false;
	}

	/* To delete any single file it can be created in External/Internal Storage. */

	public static void deleteFile(Context cont, String fileName,
			String directoryName) {
		File file = null;
		// Chooses the base directory the same way getFilePath does, so the file is looked for
		// where it was saved, unless the storage state has changed since then.
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, directoryName);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			// getDir creates the app-private folder if needed, so on this branch the exists check
			// below always passes.
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		if (file.exists()) {
			File file2 = new File(file, fileName);
			// A missing file or a failed delete is ignored; nothing is reported to the caller.
			file2.delete();
		}
	}

	/* To delete Directory. */

	public static void deleteDirectory(Context cont, String directoryName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, directoryName);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		if (file.exists()) {
			// File.delete removes only an empty directory; deleteDirectory(File) below clears the
			// contents first.
			file.delete();
		}
	}

	/* To delete Directory */

	public static void deleteDirectory(File path) {
		if (path.exists()) {

			// Children are removed depth first, so every directory is empty by the time its own
			// delete runs.
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				// If you require it to make it recursive
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		// Runs even when path did not exist, in which case it does nothing.
		path.delete();
	}

	/* To retrieve the filePath. */

	public static String getFilePath(Context cont, String filename,
			String extension, String imageFolder) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, imageFolder);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(imageFolder, Context.MODE_PRIVATE);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		// For filename "temp", extension "jpg" and folder "temp" on writable external storage, the
		// result is the external root followed by "/temp/temp.jpg".
		return file.getAbsolutePath() + "/" + filename + "." + extension;
	}

	/* To get the Directory */
	public static Boolean getDirectory(Context cont, String FolderName) {
		// Checks existence without creating anything; on the internal branch getDir has already
		// created the folder, so the answer is true there.
		File file = null;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, FolderName);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(FolderName, Context.MODE_PRIVATE);
		}
		if (file.exists()) {
			return true;
		} else
			return false;
	}

	/* to share Image via implicit intent. */

	public static void shareImage(Activity context, String filePath) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpg");
		// The subject names the app by its package name.
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"I have created this Collage via Collage App ["
						+ context.getPackageName() + "]");

		// The stream URI is built by prefixing the raw path, unlike galleryIntent, which uses
		// Uri.fromFile.
		sharingIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///" + filePath));
		context.startActivity(Intent.createChooser(sharingIntent,
				"Share image using"));
	}

	/* To retrieve Directory */

	public static File getDirectory1(Context cont, String FolderName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, FolderName);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();

			// Unlike the other helpers, the internal fallback here is a child of getFilesDir
			// rather than a getDir folder, so it names a different location, and nothing is
			// created.
			file = new File(contwrap.getFilesDir().getAbsolutePath(),
					FolderName);
		}
		return file;
	}

	/* To retrieve Directory Path */

	public static String getDirectoryPath(Context cont, String FolderName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			file = new File(filepath, FolderName);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(FolderName, Context.MODE_PRIVATE);
		}
		// Creates the folder if needed, matching getFilePath without the file name.
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/* To Share Image With Text */

	public static void commonShareImage(Activity context, String filePath,
			String mailSubject, String text) {
		// Accepts any image MIME type, with a subject and body text supplied by the caller.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);

		sharingIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///" + filePath));

		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(sharingIntent,
				"Share image using"));

	}

}
