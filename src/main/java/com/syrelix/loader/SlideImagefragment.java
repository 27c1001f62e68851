/*
 * Shows one pager page: a zoomable bitmap with save or share buttons. The bitmap comes from the
 * "BundleIcon" argument, otherwise from the shared AllGalleryBitmap_Data store by position,
 * otherwise from a LoadBitmapTask that polls the store and calls back imageViewImage.
 * isFromGallery decides which button group stays visible: gallery pages hide the share group, and
 * other pages hide the save group. A click hands the current bitmap, the position, and the folder
 * path and name from the arguments to a SaveTask, and nothing starts while the bitmap is null.
 */
package com.syrelix.loader;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenix.R;
import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.util.CALDENIXConstants;
import com.imagezoom.ImageAttacher;

import java.io.FileOutputStream;

public class SlideImagefragment extends Fragment implements View.OnClickListener {
	ImageView imageView;
	LinearLayout progressLayout;
	Bitmap bitmap;
	Dialog dialog;
	boolean isMoving;
	FileOutputStream fos;
	int position;
	String folderPath;
	String folderName;
	boolean isFromGallery;
	TextView noImageTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.view_pager_image_layout, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.pager_image);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.progress_layout);
		noImageTextView = (TextView) rootView
				.findViewById(R.id.no_image_textview);
		noImageTextView.setVisibility(View.GONE);
		// Arguments must have been set before this runs; otherwise getArguments() is null and this
		// line throws.
		Bundle b = getArguments();
		bitmap = b.getParcelable("BundleIcon");
		position = b.getInt("position");
		folderPath = b.getString(CALDENIXConstants.folderPath);
		folderName = b.getString(CALDENIXConstants.folderName);

		if (bitmap == null) {
			// Falls back to the shared store by position, and then to a background poll when the
			// store has nothing yet.
			bitmap = AllGalleryBitmap_Data.getInstance().getData(position);
			if (bitmap == null) {
				// The null bitmap is passed deliberately so the task's polling loop runs; its
				// result arrives through imageViewImage.
				new LoadBitmapTask(this, bitmap, position).execute();
			}
		}
		isFromGallery = b.getBoolean(CALDENIXConstants.isFromGallery);
		// May be null here; the ImageView stays empty until imageViewImage supplies a bitmap.
		imageView.setImageBitmap(bitmap);
		usingSimpleImage(imageView);
		int btnids[] = { R.id.btn_saveImage1, R.id.btn_saveImage2,
				R.id.other_share_btn };

		if (isFromGallery) {
			rootView.findViewById(R.id.share_btn_layout).setVisibility(
					View.GONE);
		} else {
			rootView.findViewById(R.id.save_btn_layout)
					.setVisibility(View.GONE);
		}
		// Listeners go on all three buttons, hidden ones included; a GONE view is still found by
		// findViewById but can't be tapped.
		for (int i : btnids) {
			rootView.findViewById(i).setOnClickListener(this);
		}

		return rootView;
	}

	/**
	 * Callback from LoadBitmapTask.onPostExecute on the UI thread; it also replaces the field the
	 * click handlers read, so save and share work once a late load finishes.
	 */
	public void imageViewImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		// A null result swaps the progress layout for the no-image text.
		if (bitmap == null) {
			progressLayout.setVisibility(View.GONE);
			noImageTextView.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.VISIBLE);
			noImageTextView.setVisibility(View.GONE);
		}
	}

	public void usingSimpleImage(ImageView imageView) {
		ImageAttacher mAttacher = new ImageAttacher(imageView);
		// These are static fields, so the zoom range of 1 to 3 applies to every ImageAttacher, not
		// just this page's.
		ImageAttacher.MAX_ZOOM = 3;
		ImageAttacher.MIN_ZOOM = 1;
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}

	private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_saveImage1:
		// Both save buttons start the same save; a null bitmap, such as while the loader is still
		// polling, only shows a toast.
		case R.id.btn_saveImage2:
			if (bitmap == null) {
				Toast.makeText(getActivity(), "No image for save.",
						Toast.LENGTH_SHORT).show();
			} else {
				// folderPath and folderName come from the arguments and reach SaveTask as
				// params[0] and params[1]; true selects save mode.
				new SaveTask(getActivity(), bitmap, true,
						"saving image..", position, isFromGallery).execute(folderPath, folderName);
			}
			break;

		case R.id.other_share_btn:

			if (bitmap == null) {
				Toast.makeText(getActivity(), "No image for share.",
						Toast.LENGTH_SHORT).show();
			} else {
				// false selects share mode, which writes a temp copy before opening the share
				// chooser.
				new SaveTask(getActivity(), bitmap, false,
						"sharing image..", position, isFromGallery).execute(folderPath, folderName);

			}
			break;

		default:
			break;
		}
	}
}
