package com.caldenix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies the body of an HTTP GET on a URL into a file.
 */
public class FileDownloader {
	/**
	 * 8192 bytes are copied per read.
	 */
	private static final int BUFFER_SIZE = 1024 * 8;

	/**
	 * @param fileUrl   the URL to read
	 * @param file      the file to write; its old content is replaced
	 * @throws IOException when the server answers with an error code or the copy fails
	 */
	public static void downloadFile(String fileUrl, File file) throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl)
				.openConnection();
		try {
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			// Any status of 400 or more fails before the file is opened, so an error page never
			// replaces the target file.
			if (urlConnection.getResponseCode() >= 400) {
				throw new IOException("HTTP " + urlConnection.getResponseCode()
						+ " for " + fileUrl);
			}
			InputStream inputStream = urlConnection.getInputStream();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int bufferLength;
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
			} finally {
				// Closed in finally, so a failed read or write still releases both streams before
				// disconnect.
				fileOutputStream.close();
				inputStream.close();
			}
		} finally {
			urlConnection.disconnect();
		}
	}
}
