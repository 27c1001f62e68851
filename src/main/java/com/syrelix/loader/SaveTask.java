/*
 * Saves or shares a bitmap off the UI thread behind a progress dialog the user can't dismiss.
 * execute must receive a folder path and a folder name, in that order. Save mode writes a
 * quality-100 JPEG through saveInGalleryImage and reports the outcome with a toast. Share mode
 * writes through saveTemporaryImage1 into the constant temp folder, then opens sharing on
 * SaveImage.imagePath. An IOException in either mode clears isSaved and turns the outcome into an
 * "Image not saved" toast.
 */
package com.syrelix.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.SaveImage;

import java.io.IOException;

public class SaveTask extends AsyncTask<String, Void, Void> {

	Activity activity;
	Bitmap bitmap;
	boolean isSave;
	ProgressDialog pDialog;
	boolean isFromGallery;
	int position;
	/** Cleared when writing the image failed. */
	boolean isSaved = true;

	public SaveTask(Activity activity, Bitmap bitmap, boolean isSave,
			String title, int position, boolean isFromGallery) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.isSave = isSave;
		this.isFromGallery = isFromGallery;
		this.position = position;
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage(title);
		// With both flags off, back presses and outside touches can't dismiss the dialog; only
		// onPostExecute does.
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// Fewer than two params throws ArrayIndexOutOfBoundsException here.
		String folderPath = params[0];
		String folderName = params[1];
		if (isSave) {
			String mPath;
			String imageName;
			if (isFromGallery) {

				// Gallery pages nest one level deeper: path "/p" with name "n" gives folder "/p/n"
				// and base name "n"; other pages save straight into folderPath.
				mPath = folderPath + "/" + folderName;
				imageName = folderName;
			} else {
				mPath = folderPath;
				imageName = folderName;

			}
			try {

				SaveImage.saveInGalleryImage(activity, bitmap, imageName,
						mPath, "jpg", Bitmap.CompressFormat.JPEG, 100, false);
			} catch (IOException e) {
				e.printStackTrace();
				isSaved = false;
			}
		} else {
			// The share copy is named by the folder name plus the page, so "n" and 2 give "n2",
			// and each page always reuses one name.
			String imageName = folderName + position;

			try {
				SaveImage.saveTemporaryImage1(activity, bitmap, imageName,
						CALDENIXConstants.tempFolderName, "jpg",
						Bitmap.CompressFormat.JPEG, 100, false);
			} catch (IOException e) {
				e.printStackTrace();
				isSaved = false;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pDialog.dismiss();
		// Failure is checked first, so a failed share never opens the share chooser.
		if (!isSaved) {
			Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
		} else if (isSave) {

			Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show();
		} else {
			// Reads the static imagePath left by the save just run, not a value returned from that
			// call.
			SaveImage.shareImageWithSpecific(activity, SaveImage.imagePath);

		}
	}

}
