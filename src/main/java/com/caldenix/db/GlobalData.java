/*
 * Shared static strings and one flag, read through the class itself. None of the fields is final,
 * so any code can reassign them, and every later reader sees the new value. The flag starts true.
 */
package com.caldenix.db;

public class GlobalData {
	 public static boolean isOnBoard = true;
	public static String Table_Brand="Mast_Brand";
	public static String Table_State="Mast_State";
	public static String Table_Dist="Mast_Dist";
	public static String Table_City="Mast_City";
	public static String Table_Affilated_Associations="Affilated_Associations";
	public static String Table_SaveMembership_Data="Membership";
	public static String Table_SaveMembership_Data2="Membership_two";
	public static String Table_Notification="Notification";
	public static String Table_Pricedrop_Notification="PriceDrop_Notification";
	public static String scheme_Notification_Table="Scheme_Notification";
	public static String Table_Notification_Images="Notification_Images";
}
