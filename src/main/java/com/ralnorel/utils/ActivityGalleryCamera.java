/*
 * Launches the system gallery picker or the camera from an Activity with a request code the caller
 * chooses, so the result returns to that Activity's onActivityResult. clickCameraAccept picks the
 * capture style by device: a plain capture for one manufacturer and model pair, otherwise a
 * capture told to write into a file whose path is kept in the static imagePath for the caller to
 * read when the result arrives.
 */
package com.ralnorel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ActivityGalleryCamera {
	static String TAG="OpenGalleryCamera";
	public static int FROM_GALLERY=69;
	public static int FROM_CAMERA=64;
	
	/**
	 * Set only by openFileCamera; every file-output capture targets the same temp file, so each
	 * capture overwrites it.
	 */
	public static String imagePath;

	public ActivityGalleryCamera() {
	}
	
	/**
	 * 
	 * @param context Activity 
	 * @param galleryRequestCode request code for startactivity for result
	 */
	public static void pickFromGallery(Activity context,int galleryRequestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		context.startActivityForResult(intent, galleryRequestCode);
	}
	
	/**
	 * 
	 * @param context Activity 
	 * @param intentValue request code for startactivity for result
	 */
	public static void clickCamera(Activity context, int intentValue) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		context.startActivityForResult(intent, intentValue);
	}
	
	private static void openFileCamera(Activity context,int intentValue){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imagePath = SaveImage.getFilePath(context, "temp",
				"jpg","temp");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imagePath)));
		context.startActivityForResult(intent, intentValue);
	}
	
	public static void clickCameraAccept(Activity context,String manufacturer,String model,int intentValue){
		// Only the exact pair LGE and LG-P970 matches; a null manufacturer throws
		// NullPointerException here.
		if (manufacturer.equals("LGE")	&& model.equals("LG-P970")) {
			clickCamera(context, intentValue);
		} else
			openFileCamera(context, intentValue);
	}

}
