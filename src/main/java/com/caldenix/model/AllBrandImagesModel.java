/*
 * A plain holder for two strings. Each has its own getter and setter with no checks, so either can
 * be null.
 */
package com.caldenix.model;

public class AllBrandImagesModel {

	String BrandImages;
	String BrandNames;

	public String getBrandImages() {
		return BrandImages;
	}

	public void setBrandImages(String brandImages) {
		BrandImages = brandImages;
	}

	public String getBrandNames() {
		return BrandNames;
	}

	public void setBrandNames(String brandNames) {
		BrandNames = brandNames;
	}

}
