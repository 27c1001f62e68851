/*
 * A lazily created singleton that reads and writes user and app settings in the private
 * SharedPreferences file "PrefCALDENIX". Each getter opens that file through the passed Context
 * and returns the stored value or a fallback: false for flags and "" for strings, except the user
 * name, which falls back to "Guest". Each setter writes one key and commits synchronously. The
 * object keeps no per-user state of its own, so every call goes straight to the file, and values
 * survive app restarts.
 */
package com.caldenix.constant;

import android.content.Context;
import android.content.SharedPreferences;

public class User {
	
	    /**
	     * Created on the first getInstance call and kept for the life of the process. The object
	     * holds only constant keys, so any instance behaves the same.
	     */
	    private static User theInstance = null;
	 	
	    /**
	     * Name of the single preferences file that every method opens in private mode. Renaming it
	     * would leave earlier saved values in the old file, where nothing reads them.
	     */
	    private final String gPrefName = "PrefCALDENIX";
	    /**
	     * Each constant below is the literal key under which one value is stored. The string, not
	     * the field name, is what lands in the file, so changing it orphans saved data; for
	     * example, PrefKeyEmailid stores under "PrefKeyEmailId".
	     */
	    private final String PrefKeyLoginStatus = "PrefKeyLoginStatus";
	    private final String PrefKeyLoginId = "PrefKeyLoginId";
	    private final String PrefKeyUserName = "PrefKeyUserName";
	    private final String PrefKeySurName = "PrefKeySurName";
	    private final String PrefKeyEmailid = "PrefKeyEmailId";
	    private final String PrefKeyMobile = "PrefKeyMobile";
	    private final String PrefKeyAdmin="PrefKeyAdmin";
	    private final String PrefKeyPassword="PrefKeyPassword";
	    private final String PrefKeySyncTime="PrefKeySyncTime";
	    private final String PrefKeyMembership="PrefKeyMembership";
	    /**
	     * These keys lack the "PrefKey" prefix but live in the same file. Their strings must stay
	     * distinct from all the others, or two values would overwrite each other.
	     */
	    private final String CheckedMembership="CheckedMembership";
	    private final String Loginstatus="Loginstatus";
	    private final String YoutubeStatus="YoutubeStatus";
	    private final String YoutubeVideoID="YoutubeVideoID";
	    private final String YoutubeVideoName="YoutubeVideoName";
	    private final String PrefKeyAddress="PrefKeyAddress";
	    private final String PrefKeyImageBase64 ="PrefKeyImageBase64";
	    private final String PrefKeyMembership2="PrefKeyMembership2";
	    private final String PrefKeyAssociatioNotify="PrefKeyAssociatioNotify";
	    private final String PrefKeyExecutiveNotify="PrefKeyExecutiveNotify";
	    private final String PrefKeyregID="PrefKeyregID";

	   
	 
	    /**
	     * Private, so the class is reached only through getInstance.
	     */
	    private User()
	    {
	    }
	    /** Call the method to get this class instance. A Singleton instance of this class is returned.
	     * 
	     * @return Instance of User Preference class
	     */
	    public static User getInstance()
	    {
	        // Lazy check: the first caller creates the instance, and later callers get the same
	        // one.
	        if (theInstance == null)
	        {
	            theInstance = new User();
	        }
	        return theInstance;
	    }

	    /**
	     * Reads a flag separate from getMembershipStatus. The two keys are independent, so either
	     * can be true alone, and this one returns false until it has been written.
	     */
	    public boolean getMembershipStatus2(Context con) { 
	        boolean bret = false;
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getBoolean(PrefKeyMembership2, false);
	        }
	        return bret;
	    }
	    /**
	     * Each setter opens an editor, puts one key and commits it; other keys in the file stay
	     * untouched.
	     */
	    public void setMembershipStatus2(Context con, boolean Status) {
	    	  SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean(PrefKeyMembership2, Status);
	          // commit writes to disk synchronously on the calling thread, unlike apply, which
	          // writes in the background.
	          editor.commit();
	    }
	    public boolean getMembershipStatus(Context con) { 
	        boolean bret = false;
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getBoolean(PrefKeyMembership, false);
	        }
	        return bret;
	    }
	    public void setMembershipStatus(Context con, boolean status) {
	    	  SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean(PrefKeyMembership, status);
	          editor.commit();
	    }
	    /**
	     * Reads CheckedMembership, which stays false until setMembershipcheckedStatus stores true.
	     */
	    public boolean getMembershipcheckedStatus(Context con) { 
	        boolean bret = false;
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getBoolean(CheckedMembership, false);
	        }
	        return bret;
	    }
	    public void setMembershipcheckedStatus(Context con, boolean status) {
	    	  SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean(CheckedMembership, status);
	          editor.commit();
	    }
	    /**
	     * The login flag lives under "Loginstatus", not under the PrefKeyLoginStatus key, and
	     * reads false until it is set.
	     */
	    public boolean getloginstatus(Context con) { 
	        boolean bret = false;
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getBoolean(Loginstatus, false);
	        }
	        return bret;
	    }
	    public void setloginstatus(Context con, boolean isLoginStatus) {
	    	  SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean(Loginstatus, isLoginStatus);
	          editor.commit();
	    }
	    /**
	     * The YouTube flag reads false until setyoutubevideostatus stores a value.
	     */
	    public boolean getyoutubevideostatus(Context con) { 
	        boolean bret = false;
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getBoolean(YoutubeStatus, false);
	        }
	        return bret;
	    }
	    public void setyoutubevideostatus(Context con, boolean status) {
	    	  SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean(YoutubeStatus, status);
	          editor.commit();
	    }
	    /**
	     * Returns "" when no id was stored, so callers test for emptiness rather than null.
	     */
	    public String getYoutubeVideoID(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(YoutubeVideoID, "");
	        }
	        return bret;
	    }

	    public void setYoutubeVideoID(Context con, String videoId) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(YoutubeVideoID, videoId);
	        editor.commit();
	    }
	    /**
	     * Uses the same "" fallback as the id. Name and id are stored under separate keys and
	     * written by separate setters, so they can disagree if only one setter is called.
	     */
	    public String getYoutubeVideoName(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(YoutubeVideoName, "");
	        }
	        return bret;
	    }

	    public void setYoutubeVideoName(Context con, String videoName) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(YoutubeVideoName, videoName);
	        editor.commit();
	    }
	    /**
	     * Returns the login id as text, or "" when none was saved.
	     */
	    public String getLoginId(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyLoginId, "");
	        }
	        return bret;
	    }

	    public void setLoginId(Context con, String loginId) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyLoginId, loginId);
	        editor.commit();
	    }
	    /**
	     * Stored as free text, and "" until setAssociatioNotify writes a value.
	     */
	    public String getAssociatioNotify(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyAssociatioNotify, "");
	        }
	        return bret;
	    }

	    public void setAssociatioNotify(Context con, String uploadData) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyAssociatioNotify, uploadData);
	        editor.commit();
	    }
	    /**
	     * Written and read as a plain string; getExecutiveNotify returns "" before the first
	     * write.
	     */
	    public void setExecutiveNotify(Context con, String uploadData) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyExecutiveNotify, uploadData);
	        editor.commit();
	    }
	    public String getExecutiveNotify(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyExecutiveNotify, "");
	        }
	        return bret;
	    }
	    /**
	     * Unlike the other string getters, an unset user name falls back to "Guest". The initial
	     * "" is returned only if prefs is null.
	     */
	    public String getUserName(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyUserName, "Guest");
	        }
	        return bret;
	    }
	    /**
	     * The surname has no "Guest" fallback, so an unset user reads as "Guest" with an empty
	     * surname.
	     */
	    public String getSurName(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeySurName, "");
	        }
	        return bret;
	    }
	    /**
	     * Per SharedPreferences rules, passing null removes the key, so later reads return the
	     * "Guest" fallback.
	     */
	    public void setUserName(Context con, String userName) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyUserName, userName);
	        editor.commit();
	    }
	   
	    public void setSurName(Context con, String surName) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeySurName, surName);
	        editor.commit();
	    }
	    public void setPassword(Context con, String password) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyPassword, password);
	        editor.commit();
	    }
	    /**
	     * Returns "" when no password was saved.
	     */
	    public String getPassword(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyPassword, "");
	        }
	        return bret;
	    }
	    public void setEmailid(Context con, String emailId) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyEmailid, emailId);
	        editor.commit();
	    }
	    public String getEmailid(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyEmailid, "");
	        }
	        return bret;
	    }
	    /**
	     * The image is kept as one base64 string in the same file as every other value.
	     * SharedPreferences loads the whole file into memory, so a large image enlarges every read
	     * of any setting.
	     */
	    public void setuserimagebase64(Context con, String imagebase64) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyImageBase64, imagebase64);
	        editor.commit();
	    }
	    public String getuserimagebase64(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyImageBase64, "");
	        }
	        return bret;
	    }
	    /**
	     * The mobile number is stored as text, so leading zeros and a plus sign are kept as
	     * entered.
	     */
	    public void setMobile (Context con, String mobile) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyMobile, mobile);
	        editor.commit();
	    }
	    public String getMobile(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyMobile, "");
	        }
	        return bret;
	    }
	    public void setAddress (Context con, String address) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyAddress, address);
	        editor.commit();
	    }
	    public String getAddress(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyAddress, "");
	        }
	        return bret;
	    }
	    /**
	     * The admin flag is a String, not a boolean, so callers compare its text; getisAdmin
	     * returns "" when nothing was stored.
	     */
	    public void setisAdmin (Context con, String isAdmin) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyAdmin, isAdmin);
	        editor.commit();
	    }
	    public String getisAdmin (Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyAdmin, "");
	        }
	        return bret;
	    }
	    /**
	     * The sync time is kept as whatever string the caller passed; no format is checked here.
	     */
	    public String getSyncTime(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeySyncTime, "");
	        }
	        return bret;
	    }

	    public void setSyncTime(Context con, String syncTime) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeySyncTime, syncTime);
	        editor.commit();
	    }
	    /**
	     * The registration id reads back as "" until setPrefKeyregID stores one, so an empty
	     * result means no id has been saved yet.
	     */
	    public String getPrefKeyregID(Context con) {
	        String bret = "";
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        if (prefs != null) {
	            bret = prefs.getString(PrefKeyregID, "");
	        }
	        return bret;
	    }

	    public void setPrefKeyregID(Context con, String regid) {
	        SharedPreferences prefs = con.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PrefKeyregID, regid);
	        editor.commit();
	    }
	}
