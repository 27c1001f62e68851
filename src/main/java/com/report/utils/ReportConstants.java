/*
 * JSON keys read from the service responses: the list keys, the name key inside each list item,
 * and the member-data and file-URL keys.
 */
package com.report.utils;

public class ReportConstants {


	public static String state = "State";
	public static String stateName = "State Name";
	public static String zone = "Zone";
	public static String zoneName = "Zone Name";
	public static String city = "City";
	public static String cityName = "City Name";
	
	public static String memberData = "Member_Data";
	public static String fileURL ="File";
}
