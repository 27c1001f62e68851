/*
 * Provides the same gallery and camera launchers as the Activity variant, started from a support
 * Fragment so results return to that Fragment's onActivityResult. It adds a request to the system
 * crop activity for an image file at a given path. The file-output capture stores its target in
 * the static imagePath, which is shared by every caller of this class.
 */
package com.ralnorel.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

public class FragmentGalleryCamera {
	static String TAG="OpenGalleryCamera";
	public static int FROM_GALLERY=69;
	public static int FROM_CAMERA=64;
	/**
	 * Request code for callers to pass to cropIntent and match in onActivityResult; cropIntent
	 * itself takes the code as a parameter.
	 */
	public static int FROM_CROP=66;
	
	public static String imagePath;

	public FragmentGalleryCamera() {
	}
	
	/**
	 * 
	 * @param fragment Fragment 
	 * @param galleryRequestCode request code for startactivity for result
	 */
	public static void pickFromGallery(Fragment fragment,int galleryRequestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, galleryRequestCode);
	}
	
	/**
	 * 
	 * @param fragment Fragment 
	 * @param intentValue request code for startactivity for result
	 */
	public static void clickCamera(Fragment fragment, int intentValue) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fragment.startActivityForResult(intent, intentValue);
	}
	
	private static void openFileCamera(Fragment fragment,int intentValue){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// getActivity() supplies the Context for getFilePath, so the fragment must be attached
		// when this runs.
		imagePath = SaveImage.getFilePath(fragment.getActivity(), "temp",
				"jpg","temp");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imagePath)));
		fragment.startActivityForResult(intent, intentValue);
	}
	
	//Acceptance APIs
	public static void clickCameraAccept(Fragment fragment,String manufacturer,String model,int intentValue){
		if (manufacturer.equals("LGE")	&& model.equals("LG-P970")) {
			clickCamera(fragment, intentValue);
		} else
			openFileCamera(fragment, intentValue);
	}
	
	/**
	 * Asks for a square 1:1 crop scaled to 256 by 256 with return-data set, so the cropped bitmap
	 * is expected in the result intent rather than in a file. Any exception, such as no activity
	 * handling the crop action, is printed and swallowed, and then no result arrives.
	 */
	public static void cropIntent(Fragment fragment,String imagPath,int intentValue){
		
		try {
			Intent intent = new Intent(
					"com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(new File(imagPath)),
					"image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
			intent.putExtra("return-data", true);
			fragment.startActivityForResult(intent, intentValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
