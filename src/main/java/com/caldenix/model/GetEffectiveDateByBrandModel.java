/*
 * Carries a brand name and an effective date, both as unparsed strings. The setters store them
 * unchecked, and each starts null.
 */
package com.caldenix.model;

public class GetEffectiveDateByBrandModel {
	
	String Brand_Name;
	String Effective_Date;
	public String getBrand_Name() {
		return Brand_Name;
	}
	public void setBrand_Name(String brand_Name) {
		Brand_Name = brand_Name;
	}
	public String getEffective_Date() {
		return Effective_Date;
	}
	public void setEffective_Date(String effective_Date) {
		Effective_Date = effective_Date;
	}
	

}
