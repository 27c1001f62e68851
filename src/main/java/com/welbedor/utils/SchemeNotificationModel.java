/*
 * Holds one scheme notification's brand type and date; SchemeFragment matches Brand_Type against
 * brand names.
 */
package com.welbedor.utils;

public class SchemeNotificationModel {
	String Brand_Type, Date;
	
	public String getBrand_Type() {
		return Brand_Type;
	}

	public void setBrand_Type(String brand_Type) {
		Brand_Type = brand_Type;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}
}
