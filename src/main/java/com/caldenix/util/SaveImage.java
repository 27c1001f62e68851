/*
 * Saves bitmaps as image files under a named folder and also looks up, deletes and shares such
 * files. Every location lookup uses the same rule: the external storage root when it is mounted
 * read-write, otherwise an app-private directory from getDir. saveInGalleryImage and
 * saveTemporaryImage build a name from a timestamp or a counter and hand it to SaveImageFile.
 * SaveImageFile gets the path from getFilePath, which creates the folder, writes the compressed
 * bytes, asks the media scanner to index the file unless the folder is "temp", and records the
 * path in the static imagePath. Lookups by separate methods find the same file only while the
 * storage state stays the same between calls.
 */
package com.caldenix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaveImage {
	/**
	 * Suffix used by saveTemporaryImage; starts at 1 and is incremented only after SaveImageFile
	 * returns normally, so a failed save leaves the number to be used again.
	 */
	static int count=1;
	/**
	 * Full path of the last file SaveImageFile wrote successfully; it is shared by all callers
	 * because it is static.
	 */
	public static  String imagePath;
	/**
	 * Timestamp last used by saveInGalleryImage.
	 */
	static String timeStamp;
	String saveFilePath;
	String dirName;
	
	/**
	 * cmplvl is the 0–100 quality passed to Bitmap.compress, and PNG ignores it. When isRecycle is
	 * true the bitmap is recycled in the finally block whether or not the save worked, so the
	 * caller must not draw it afterwards.
	 */
	public static void SaveImageFile(Context context,Bitmap bitmap, String filename,String ImageFolder,String imgFormat ,CompressFormat form,int cmplvl,boolean isRecycle) throws IOException {
		FileOutputStream fo = null;
		try {
			File f = new File(getFilePath(context,filename,imgFormat,ImageFolder));
			// Removes any earlier file with this name, so a save under an existing name replaces
			// it.
			if(f.exists())
			{
				f.delete();
			}
			// The whole image is compressed into memory first and then written to the file in one
			// call.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(form, cmplvl, bytes);
			fo = new FileOutputStream(getFilePath(context,filename,imgFormat,ImageFolder));
			fo.write(bytes.toByteArray());
			
			// Files in a folder named exactly "temp" are not announced to the media scanner, so
			// they stay out of the gallery; imagePath is set in both branches.
			if(!(ImageFolder.equals("temp")))
			{
				
			File file = new File(getFilePath(context,filename,imgFormat,ImageFolder));
			galleryIntent(file, context);
			imagePath=getFilePath(context,filename,imgFormat,ImageFolder);
			}
			else
			{
				imagePath=getFilePath(context,filename,imgFormat,ImageFolder);
			}
		} catch (Exception e) {
			// Any exception is printed and thrown on as an IOException, so callers can tell a failed
			// save from a good one; imagePath then keeps its earlier value.
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			if(fo != null){
				fo.close();
			}
			if(isRecycle){
				bitmap.recycle();
			}
		}
	}
	
	public static void saveInGalleryImage(Context ctx,Bitmap bitmap, String filename,String ImageFolder,String imgFormat ,CompressFormat form,int cmplvl,boolean isRecycle) throws IOException {
		
		// The name changes only once per second, so two saves with the same filename within one
		// second get the same path, and the second replaces the first.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Example: filename "photo" gives "/photo_" followed by the date and time as
		// yyyyMMdd_HHmmss; getFilePath then adds the folder and the extension.
		String ImageName=  File.separator+filename+"_"+timeStamp;
		SaveImageFile(ctx,bitmap,ImageName,ImageFolder,imgFormat,form,cmplvl, isRecycle);

	}
	
	
	private static void galleryIntent(File f, Context context) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}
	public static void saveTemporaryImage(Context ctx,Bitmap bitmap, String filename	,String ImageFolder,String imgFormat ,CompressFormat form,int cmplvl,boolean isRecycle) throws IOException {
		// Example: filename "img" with count 3 and imgFormat "png" gives the file img3.png in
		// ImageFolder, and the next call uses img4.
		String ImageName= File.separator+filename+count;
		SaveImageFile(ctx,bitmap,ImageName,ImageFolder,imgFormat,form,cmplvl,isRecycle);
		count++;
		
	}
/**
 * Passes filename through unchanged, with no separator, counter or timestamp, so repeated calls
 * with one name overwrite the same file.
 */
public static void saveTemporaryImage1(Context ctx,Bitmap bitmap, String filename	,String ImageFolder,String imgFormat ,CompressFormat form,int cmplvl,boolean isRecycle) throws IOException {
		SaveImageFile(ctx,bitmap,filename,ImageFolder,imgFormat,form,cmplvl,isRecycle);
	
		
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageAvailable() {
		boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	    	mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	    	mExternalStorageAvailable= true;
	        mExternalStorageWriteable = false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	    	mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
		// Only the MEDIA_MOUNTED state gives true; read-only media counts as unavailable, so
		// callers fall back to app-private storage.
		return mExternalStorageAvailable&&mExternalStorageWriteable;
	}


	/**
	 * name must include the extension, because getFilePath adds "." plus the extension itself;
	 * nothing is deleted when the folder is missing.
	 */
	public static void deleteFile(Context cont,String name, String directoryName)
	{
		
		File file = null;
		
		if(isExternalStorageAvailable())
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath,directoryName );		
		}
		else
		{
			// getDir returns the app-private directory for this name and creates it when needed.
			ContextWrapper contwrap = new ContextWrapper(cont);
			File directory = contwrap.getFilesDir();
			String temp1 = directory.getPath();		
			file = contwrap.getDir(directoryName , Context.MODE_PRIVATE);
		}
		
		
		if(file.exists())
		{
			File image = (new File(file, name));
		image.delete();
		}
		
	}
	/**
	 * Removes directoryName from the storage location chosen by the same rule as getFilePath;
	 * File.delete removes only an empty directory.
	 */
	public static void deleteDirectory(Context cont, String directoryName)
	{
	
		File file = null;
		
		if(isExternalStorageAvailable())
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath,directoryName );		
		}
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			File directory = contwrap.getFilesDir();
			String temp1 = directory.getPath();		
			file = contwrap.getDir(directoryName , Context.MODE_PRIVATE);
		}
		if(file.exists())
		{
		file.delete() ;
		}
	}
	/**
	 * Deletes depth-first: subdirectories are emptied recursively before their own delete, and
	 * path itself is deleted last, since File.delete removes only empty directories.
	 */
	static public void deleteDirectory(File path) 
	{
	    if( path.exists() ) 
	    {
	      File[] files = path.listFiles();
	      
	      for(int i=0; i<files.length; i++) 
	      {
	         if(files[i].isDirectory())
	         {
	        deleteDirectory(files[i]);
	         }
	         else
	         {
	        	 files[i].delete();
	         }
	      }
	    }
	    path.delete();
	   
	  }
	
	
	/**
	 * Example: with storage mounted, imageFolder "Pics", filename "a" and extension "jpg" give
	 * "<external root>/Pics/a.jpg". Calling this method also creates the folder as a side effect.
	 */
	public static String getFilePath(Context cont,String filename, String extension,String imageFolder) 
	{
		
		File file = null;

		if(isExternalStorageAvailable())
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath,imageFolder );		
		}
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			File directory = contwrap.getFilesDir();
			String temp1 = directory.getPath();		
			file = contwrap.getDir(imageFolder , Context.MODE_PRIVATE);
		}
		
		
		if (!file.exists()) 
		{
			file.mkdirs();
		}
		return file.getAbsolutePath() + "/"+filename+"."+extension;
	}
	
	/**
	 * Same location rule as getFilePath. In the private branch getDir creates the folder, so the
	 * check there succeeds once the creation works.
	 */
	public static Boolean getDirectory(Context cont, String FolderName)
	{
		File file = null;

		
		if(isExternalStorageAvailable())
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath,FolderName );		
		}
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			File directory = contwrap.getFilesDir();
			String temp1 = directory.getPath();		
			file = contwrap.getDir(FolderName , Context.MODE_PRIVATE);
		}
		
		if(file.exists())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same lookup as getDirectory, but returns the folder itself, or null when it does not exist.
	 */
	public static File getDirectoryAsFile(Context cont, String FolderName)
	{
		File file = null;

		
		if(isExternalStorageAvailable())
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath,FolderName );		
		}
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			File directory = contwrap.getFilesDir();
			String temp1 = directory.getPath();		
			file = contwrap.getDir(FolderName , Context.MODE_PRIVATE);
		}
		
		if(file.exists())
		{
			return file;
		}
		
			return null;
	
	}
	
	@SuppressLint("SdCardPath")
	public static void shareImage(Activity context,String filePath){
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+filePath)); 
		context.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        
	}
	/**
	 * Finds every activity that accepts an image/jpg ACTION_SEND and keeps only those whose
	 * package contains one of the listed names. It builds an explicit intent for each kept
	 * activity. Nothing is started when no installed app matches.
	 */
	public static void shareImageWithSpecific(Activity context,String filePath)
	{
		
		List<Intent> targetShareIntents=new ArrayList<Intent>();
        Intent shareIntent=new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        List<ResolveInfo> resInfos=context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if(!resInfos.isEmpty()){
            Intent intent;

            for(ResolveInfo resInfo:resInfos){
                  String packageName=resInfo.activityInfo.packageName;

                  Log.i("Package Name", packageName);
                  
                  // This exclusion is checked before the allow-list, so the photos package is
                  // skipped even though it also contains "com.google.android".
                  if(!packageName.contains("com.google.android.apps.photos"))
                  {
	                  if(packageName.contains("com.twitter.android")
	                		  || packageName.contains("com.facebook.katana") || packageName.contains("com.facebook.orca")
	                		  || packageName.contains("jp.naver.line.android") ||	packageName.contains("com.skype.raider")
	                		  || packageName.contains("com.whatsapp") || packageName.contains("com.linkedin.android")
	                		  || packageName.contains("com.google.android.apps.inbox") || packageName.contains("com.google.android.gm")
	                		   )
	                  {
	                        intent=new Intent();
	                        intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
	                        intent.setAction(Intent.ACTION_SEND);
	                        intent.setType("image/jpg");
	                        intent.putExtra(Intent.EXTRA_TEXT, "");
	            			intent.putExtra(Intent.EXTRA_SUBJECT, "");
	            			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+filePath)); 
	            			intent.setPackage(packageName);
	            			targetShareIntents.add(intent);
	                  }   
                  }
                }

                  if(!targetShareIntents.isEmpty()){
                    // The first target becomes the chooser's main intent; removing it keeps it
                    // from showing a second time among EXTRA_INITIAL_INTENTS.
                    Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
                    context.startActivity(chooserIntent);
                  }
        }
            
	}

}
