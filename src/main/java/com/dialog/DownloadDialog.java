/*
 * Builds three near-identical dialogs that let a HomeActivity either download a remote file or
 * open a copy already on the device. The methods differ only in the local folder and in the size
 * and numeric arguments they pass to HomeActivity.downloadFileFromURL. Each method inflates
 * download_file_dialog, centres it at wrap-content size, and wires two buttons. The download
 * button hands the URL and folder to the activity. The view button takes the file name from the
 * URL's last path segment, looks for that file under external storage plus the same folder, and
 * opens it in an external viewer as an Excel sheet or a PDF.
 */
package com.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.caldenix.HomeActivity;
import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.AUtils;

import java.io.File;

public class DownloadDialog 
{

	/**
	 * Shows the dialog for the communication letters folder. The remarks text is turned into the
	 * int argument of the download call only when the download button is clicked, not when the
	 * dialog is built.
	 */
	public static void downloadFileDialog(final HomeActivity activity, final String url, final String remarks) 
	{
		// The trailing slash lets the view button append the bare file name to this path without
		// adding its own separator.
		final String folderPath=CALDENIXConstants.communication + "Letter to brands/";
	
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.download_file_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes, including the animation set just above, keeps every
        // other setting when the copy is applied back, so only size and gravity change.
        lp.copyFrom(window.getAttributes());
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        
		Button btn_download = (Button) dialog.findViewById(R.id.downloadfile);
		btn_download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{

				// The dialog is dismissed before the connectivity check, so when there is no
				// connection the dialog closes and this method starts no download and shows no
				// message.
				dialog.dismiss();
				if(AUtils.isConnected(activity)) 
				{	
					// Throws NumberFormatException if remarks is null or not numeric. By then the
					// dialog is already dismissed.
					// An empty file size is passed for this variant.
					activity.downloadFileFromURL(url,folderPath,"",Integer.parseInt(remarks));
				} 
				
			}
			
		});
		Button btn_view=(Button)dialog.findViewById(R.id.View);
		btn_view.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				String[] urlParts = url.split("/");
				String fileName = urlParts[urlParts.length - 1];
				
				// These are substring checks tried in order: 'sheet.xlsx' matches here, a name
				// containing both 'xls' and 'pdf' takes this branch, and a name containing neither
				// does nothing when clicked.
				if(fileName.contains("xls"))
				{
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	// The concatenation adds no separator after the storage root, so
					    	// folderPath must begin with '/' for the file to resolve inside
					    	// external storage.
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							// Only a file already present at this exact path is opened, so viewing
							// depends on the earlier download having used the same folder and file
							// name.
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							// Rethrown past the generic catch below so that the outer handler can
							// turn it into the 'no application' toast.
							throw e;
						}
						catch (Exception e) 
						{
							// Any other failure while building or starting the intent is only
							// logged, and the user gets no feedback.
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(activity, "No Application available to view xlsx", Toast.LENGTH_SHORT).show();
					}
			}
				else if(fileName.contains("pdf"))
				{
					// This branch has the same structure as the spreadsheet branch, with the PDF
					// MIME type and its own 'no application' message.
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/pdf");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							throw e;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
					}
				}
			}
			});
		dialog.show();
	}
	
	/**
	 * Shows the same dialog for the service folder. Unlike the letters variant, it forwards the
	 * caller's file_size to the download call. The remarks text is again parsed with
	 * Integer.parseInt after the dialog is dismissed, so null or non-numeric input throws at that
	 * point.
	 */
	public static void downloadFileDialogForService(final HomeActivity activity, final String url, final String remarks,final String file_size)
	{
		// This folder gets no subfolder appended, so the constant itself must carry the leading
		// and trailing slashes that the view path concatenation relies on.
		final String folderPath=CALDENIXConstants.Service;
	
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.download_file_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        
		Button btn_download = (Button) dialog.findViewById(R.id.downloadfile);
		btn_download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{

				// Closing before the connectivity check means that, offline, the click just closes
				// the dialog.
				dialog.dismiss();
				if(AUtils.isConnected(activity)) 
				{	
					activity.downloadFileFromURL(url,folderPath,file_size,Integer.parseInt(remarks));
				} 
				
			}
			
		});
		Button btn_view=(Button)dialog.findViewById(R.id.View);
		btn_view.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The file name is derived exactly as in the letters dialog, so the same
				// last-segment and trailing-slash behaviour applies.
				String[] urlParts = url.split("/");
				String fileName = urlParts[urlParts.length - 1];
				
				if(fileName.contains("xls"))
				{
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							// Rethrown so the outer catch, not the generic one, handles a missing
							// viewer app.
							throw e;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(activity, "No Application available to view xlsx", Toast.LENGTH_SHORT).show();
					}
			}
				else if(fileName.contains("pdf"))
				{
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/pdf");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							throw e;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
					}
				}
			}
			});
		dialog.show();
	}
	
	
	/**
	 * Shows the dialog for a folder chosen by the caller. The download click sends an empty size
	 * and the fixed value 300001 where the other variants send the parsed remarks.
	 */
	public static void downloadFileDialogForFolder(final HomeActivity activity, final String url,final String folderPath) 
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.download_file_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        
		Button btn_download = (Button) dialog.findViewById(R.id.downloadfile);
		btn_download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// This listener neither dismisses the dialog nor checks connectivity before
				// requesting the download, so the dialog stays on screen after the click.
				activity.downloadFileFromURL(url,folderPath,"",300001);
				
			}
		});
		Button btn_view=(Button)dialog.findViewById(R.id.View);
		btn_view.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				String[] urlParts = url.split("/");
				String fileName = urlParts[urlParts.length - 1];
				
				if(fileName.contains("xls"))
				{
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	// Here folderPath comes straight from the caller, so the caller must
					    	// supply the leading and trailing slashes.
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							// Same rethrow as in the other dialogs, so the missing-viewer case
							// reaches the outer toast.
							throw e;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(activity, "No Application available to view xlsx", Toast.LENGTH_SHORT).show();
					}
			}
				else if(fileName.contains("pdf"))
				{
					try
					{
						Intent intent = new Intent();
						intent.addCategory(Intent.CATEGORY_DEFAULT);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setAction(Intent.ACTION_VIEW);
					    
					    try
					    {
					    	File file = new File(Environment.getExternalStorageDirectory()+folderPath+ fileName);
							if(file.exists())
							{ 
								intent.setDataAndType(Uri.fromFile(file),"application/pdf");
								activity.startActivity(intent);
							
							}
							else
							{
								Toast.makeText(activity, "Please Download First", Toast.LENGTH_LONG).show();
							}
					    	
						}
						catch (ActivityNotFoundException e) 
						{
							throw e;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
					}
				}
			}
			});
		dialog.show();
	}
}
