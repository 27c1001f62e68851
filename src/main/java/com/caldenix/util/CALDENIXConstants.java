/*
 * Static strings shared by key rather than value. isFromGallery, pagerCount, folderPath and
 * folderName each hold their own field name as their value. The rest are folder paths that begin
 * with a slash, a temp folder name, user-facing messages and a type code kept as the string "1".
 * None is final, so code can reassign any of them at runtime.
 */
package com.caldenix.util;

public class CALDENIXConstants {
	public static String isFromGallery = "isFromGallery";
	public static String pagerCount = "pagerCount";
	public static String folderPath = "folderPath";
	public static String folderName = "folderName";
	/**
	 * Each folder path starts and ends with a slash, so it can be appended to a root path and have
	 * a file name appended after it without adding separators.
	 */
	public static String newsFolder = "/CALDENIX/News & Communication/News/";
	public static String communication = "/CALDENIX/News & Communication/Communication/";
	public static String photoFolder = "/CALDENIX/Gallery/Photos/";
	public static String Service = "/CALDENIX/Service/";
	public static String priceListFolder = "/CALDENIX/Price list/Mobile/";
	public static String priceDropFolder = "/CALDENIX/Price drop/";
	public static String schemeFolder = "/CALDENIX/Scheme/";
	public static String executiveMem = "/CALDENIX/Executive Member/";
	public static String cityAssociation = "/CALDENIX/City association/";
	public static String registeredDealerPath = "/CALDENIX/Reports/";
	public static String tempFolderName = "caldenix_temp";
	public static String completeProfileToast = "Please complete your membership "
			+ "profile first, after that enjoy the CALDENIX world";
	public static String memberFirstToast = "You are not a member of CALDENIX yet. Please"
			+ " become a member first, after that enjoy the CALDENIX world";
	public static String mobType = "1";
	public static String noInternet = "No internet connection.";

	/**
	 * The value "saveDate" is not the same as the field name, so code that reads it must use the
	 * constant, not the name.
	 */
	public static String savedDate = "saveDate";
}
