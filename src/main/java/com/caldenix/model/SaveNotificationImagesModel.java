/*
 * Holds one string behind a getter and setter; it is null until set.
 */
package com.caldenix.model;

public class SaveNotificationImagesModel {
	
	String saveImages;

	public String getSaveImages() {
		return saveImages;
	}

	public void setSaveImages(String saveImages) {
		this.saveImages = saveImages;
	}

}
