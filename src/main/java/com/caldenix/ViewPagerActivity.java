/*
 * Shows a set of images in a ViewPager, one SlideImagefragment per page. onCreate reads the start
 * position, folder path and name, page count and a gallery flag from the launching intent. It
 * builds each page's arguments from those values plus the bitmap at the same index in the shared
 * AllGalleryBitmap_Data instance, adds the fragments to ViewPagerAdapter, and then moves to the
 * requested page. onDestroy empties and removes the temporary folder that SaveImage resolves.
 */
package com.caldenix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.caldenix.adpater.ViewPagerAdapter;
import com.caldenix.data.AllGalleryBitmap_Data;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.SaveImage;
import com.syrelix.loader.SlideImagefragment;

import java.io.File;

public class ViewPagerActivity extends FragmentActivity {
	ViewPagerAdapter pageradapter;
	FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager_layout);

		// Replaces the default handler for every thread in the process, so any uncaught exception
		// is printed and the whole app exits with status 1.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				System.exit(1);
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		// The extra key is spelled "possition" and holds a String, not an int. It must hold
		// digits, since it is parsed with Integer.parseInt when the page is selected.
		String possition = bundle.getString("possition");
		String folderPath = bundle.getString(CALDENIXConstants.folderPath);
		String folderName = bundle.getString(CALDENIXConstants.folderName);
		
		int pagerCount = bundle.getInt(CALDENIXConstants.pagerCount);
		boolean isFromGallery = bundle.getBoolean(CALDENIXConstants.isFromGallery);
		
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager); //This is the XML Id of the View Pager 
		
		pageradapter = new ViewPagerAdapter(this, getSupportFragmentManager()); //Create the Adapter
		pager.setAdapter(pageradapter); //Set the Adapter
		
		// A missing page count reads as 0, which leaves the pager empty.
		for (int i = 0; i < pagerCount; i++) {
			SlideImagefragment newFragment = new SlideImagefragment();
			
			Bundle newBundle = new Bundle();
			// Index i pairs each page with the entry at the same index in the shared data
			// instance, so page order follows that instance's order.
			newBundle.putParcelable("BundleIcon", AllGalleryBitmap_Data.getInstance().getData(i));
			newBundle.putInt("position", i);
			newBundle.putString(CALDENIXConstants.folderName, folderName);
			newBundle.putString(CALDENIXConstants.folderPath, folderPath);
			newBundle.putBoolean(CALDENIXConstants.isFromGallery, isFromGallery);
			
			newFragment.setArguments(newBundle);
			pageradapter.add(newFragment);
		}
	
		// All fragments are added by this point, so the index can be selected; for example "3"
		// opens the fourth page.
		pager.setCurrentItem(Integer.parseInt(possition));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only direct children are deleted before the folder itself, because File.delete removes a
		// directory only when it is empty. listFiles returns null when the folder cannot be read,
		// hence the check.
		File file = SaveImage.getDirectoryAsFile(ViewPagerActivity.this, CALDENIXConstants.tempFolderName);
		if (file != null && file.isDirectory()) {
			File files[] = file.listFiles();
			if (files != null) {
				for (File fileIn : files) {
					fileIn.delete();
				}
			}
			file.delete();
		}
	}

}
