package com.custom.lisner;

/**
 * This Interface will be responsible for notifying the download of server donwloaded images
 */
public interface FetchImageCompleteLisner {
	 /**
	  * Called once the images fetched from the server have finished downloading.
	  */
	 void imageFetchComplete();
}
