package com.caldenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.caldenix.data.AllAssociationCity_Data;
import com.caldenix.data.AllAssociationCity_DataFields;
import com.caldenix.data.AllAssociationState_Data;
import com.caldenix.data.AllAssociationState_DataFields;
import com.caldenix.data.AllAssociationZone_Data;
import com.caldenix.data.AllAssociationZone_DataFields;
import com.caldenix.data.AllBrand_Data;
import com.caldenix.data.AllBrand_DataByFlag;
import com.caldenix.data.AllBrand_DataFields;
import com.caldenix.data.AllCity_Data;
import com.caldenix.data.AllCity_DataFields;
import com.caldenix.data.AllNotification_dataFields;
import com.caldenix.data.AllState_Data;
import com.caldenix.data.AllState_DataFields;
import com.caldenix.data.AllZone_Data;
import com.caldenix.data.AllZone_DataFields;
import com.caldenix.data.Association_Data;
import com.caldenix.data.Association_DataFields;
import com.caldenix.data.Executive_Data;
import com.caldenix.data.Executive_DataFields;
import com.caldenix.data.Membership_Data2;
import com.caldenix.model.SaveNotificationImagesModel;
import com.welbedor.utils.SchemeNotificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local SQLite store, in the tables GlobalData names: master data (states, zones, cities,
 * brands, affiliated associations), the member's own rows and the notification rows. One instance
 * per application; each call opens the database when it is closed, so a call after Close(true)
 * still works. The getData_ methods fill the com.caldenix.data holders that their callers read.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "caldenix.db";
	/**
	 * Raising this number calls onUpgrade, which changes nothing, so the tables stay as onCreate
	 * first made them.
	 */
	private static final int DATABASE_VERSION = 1;

	// "Flag" of an affiliated association row: "0" for a member of a state/zone/city association,
	// "1" for an executive member (the same codes as the "updatedData" push: 0 association, 1
	// executive).
	private static final String FLAG_ASSOCIATION = "0";
	/**
	 * Rows with any other Flag value are shown neither as association nor as executive rows.
	 */
	private static final String FLAG_EXECUTIVE = "1";

	/**
	 * The order sets the cursor indexes readBrands uses: 0 id, 1 name, 2 logo, 3 flag.
	 */
	private static final String[] BRAND_COLUMNS = { "Brand_Id", "Brand_Name", "Brand_Logo", "Brand_Flag" };
	/**
	 * The order matches the fields array of addRow_AllExecutiveAssociation and the cursor indexes
	 * 0 to 11 of getData_Association; all three change together.
	 */
	private static final String[] ASSOCIATION_COLUMNS = { "Header", "State_ID", "State_Name", "City_ID",
			"City_Name", "Zone_ID", "Zone_Name", "Name", "Designation", "Mobile", "Email", "Flag" };
	/**
	 * The order sets the cursor indexes readNotifications uses: 0 accessory type, 1 brand, 2 date.
	 */
	private static final String[] NOTIFICATION_COLUMNS = { "Accessories", "Brand_Type", "Date" };
	// Both membership tables use these columns in this order; the first seven make up the
	// Membership table.
	private static final String[] MEMBERSHIP_COLUMNS = { "Image", "Address", "State", "Zone", "City",
			"Pin_No", "Store_Name", "Tin_No", "Month_Of_Commencement", "No_Of_Showroom", "Firm",
			"Partner1", "Partner2", "Partner3", "Partner4", "Partner5", "Nature_Of_Business", "Brand",
			"Product_Dealing", "Shop_Employees", "No_Of_Promoters", "Total_Employees",
			"Yearly_Turnover", "Retailer_Dob", "Retailer_Anniversary", "Enclosed_Id", "Id_Number",
			"Id_Photo" };

	private static DBAdapter theInstance = null;

	private Context context;
	private DatabaseHelper dbHelper;

	private DBAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * @Description : Method to provide this class' instance, one per application
	 */
	public static synchronized DBAdapter getInstance(Context context) {
		// The application context is kept so the singleton never holds an Activity; the given
		// context is used only when it has no application context.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A new application object (a new process or test run) gets a new helper on its own files.
		if (theInstance == null || theInstance.context != appContext) {
			// The old helper is closed before it is dropped, so its database is not left open.
			if (theInstance != null) {
				theInstance.Close(true);
			}
			theInstance = new DBAdapter(appContext);
		}
		return theInstance;
	}//GetInstance

	/**
	 * @Description : Ends a use of the adapter. With true the database is closed (the next call
	 *              opens it again); with false it stays open for the next call.
	 */
	public synchronized void Close(boolean closeDatabase) {
		// With false nothing happens; the database opened by earlier calls stays open.
		if (closeDatabase) {
			dbHelper.close();
		}
	}

	private SQLiteDatabase open() {
		// The helper hands back the same database until it is closed, so opening on every call
		// costs little; the first call creates the tables through onCreate.
		return dbHelper.getWritableDatabase();
	}

	/**
	 * @Description : Empties the master data tables that InsertMasterData fills again
	 */
	public synchronized void deleteAlltables() {
		// Only master data is emptied; membership rows, notifications and festival images stay.
		SQLiteDatabase db = open();
		db.delete(GlobalData.Table_State, null, null);
		db.delete(GlobalData.Table_Dist, null, null);
		db.delete(GlobalData.Table_City, null, null);
		db.delete(GlobalData.Table_Brand, null, null);
		db.delete(GlobalData.Table_Affilated_Associations, null, null);
	}

	public synchronized void deleteBrandtable() {
		open().delete(GlobalData.Table_Brand, null, null);
	}

	public synchronized void deleteStateAssociation() {
		open().delete(GlobalData.Table_Affilated_Associations, null, null);
	}

	/*********************** States, zones, cities ***********************/

	/**
	 * @param index : position of the state in AllState_Data
	 */
	public synchronized void addRow_AllState(int index) {
		// Plain insert with no unique key, so the same state stored twice gives two rows; only
		// deleteAlltables removes them.
		AllState_DataFields data = AllState_Data.getInstance().getData(index);
		ContentValues values = new ContentValues();
		values.put("State_Id", data.getStateId());
		values.put("State_Name", data.getStateName());
		open().insert(GlobalData.Table_State, null, values);
	}

	/**
	 * @param index : position of the zone in AllZone_Data
	 */
	public synchronized void addRow_AllZone(int index) {
		AllZone_DataFields data = AllZone_Data.getInstance().getData(index);
		ContentValues values = new ContentValues();
		values.put("Zone_Id", data.getZoneID());
		values.put("State_Name", data.getStateName());
		values.put("Zone_Name", data.getZoneName());
		open().insert(GlobalData.Table_Dist, null, values);
	}

	/**
	 * @param index : position of the city in AllCity_Data
	 */
	public synchronized void addRow_AllCity(int index) {
		AllCity_DataFields data = AllCity_Data.getInstance().getData(index);
		ContentValues values = new ContentValues();
		values.put("City_Id", data.getCityID());
		values.put("State_Name", data.getStateName());
		values.put("Zone_Name", data.getZoneName());
		values.put("City_Name", data.getCityName());
		open().insert(GlobalData.Table_City, null, values);
	}

	/**
	 * @Description : Fills AllState_Data with every stored state
	 */
	public synchronized void getData_AllState() {
		// The holder is cleared before the query, so if the query fails it is left empty rather
		// than holding the last result.
		AllState_Data.getInstance().clearArrayList();
		Cursor cursor = open().query(GlobalData.Table_State, new String[] { "State_Id", "State_Name" },
				null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				AllState_DataFields data = new AllState_DataFields();
				data.setStateId(cursor.getString(0));
				data.setStateName(cursor.getString(1));
				AllState_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * @Description : Fills AllCity_Data with the cities of the named state
	 */
	public synchronized void getcitybystate(String stateName) {
		// The match is exact and case-sensitive, as SQLite compares TEXT byte by byte by default.
		fillCities("State_Name = ?", new String[] { stateName });
	}

	/**
	 * @Description : Fills AllCity_Data with every stored city
	 */
	public synchronized void getAllcity() {
		fillCities(null, null);
	}

	private void fillCities(String selection, String[] selectionArgs) {
		AllCity_Data.getInstance().clearArrayList();
		Cursor cursor = open().query(GlobalData.Table_City,
				new String[] { "City_Id", "State_Name", "Zone_Name", "City_Name" }, selection,
				selectionArgs, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				AllCity_DataFields data = new AllCity_DataFields();
				data.setCityID(cursor.getString(0));
				data.setStateName(cursor.getString(1));
				data.setZoneName(cursor.getString(2));
				data.setCityName(cursor.getString(3));
				AllCity_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/*********************** Brands ***********************/

	/**
	 * @Description : Stores one brand; a brand already stored under the same id is replaced
	 */
	public synchronized void addRow_AllBrand(AllBrand_DataFields data) {
		ContentValues values = new ContentValues();
		values.put("Brand_Id", data.getBrand_Id());
		values.put("Brand_Name", data.getBrand_Name());
		values.put("Brand_Logo", data.getBrand_Logo());
		values.put("Brand_Flag", data.getBrand_Flag());
		// Brand_Id is UNIQUE, so REPLACE deletes the old row and inserts a new one with a new
		// rowid: a replaced brand moves to the end of the list. Rows with a null Brand_Id never
		// clash and are all kept.
		open().insertWithOnConflict(GlobalData.Table_Brand, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * @Description : Fills AllBrand_Data with every stored brand
	 */
	public synchronized void getData_AllBrand() {
		AllBrand_Data.getInstance().clearArrayList();
		for (AllBrand_DataFields data : readBrands(null, null)) {
			AllBrand_Data.getInstance().addData(data);
		}
	}

	/**
	 * @param brandFlag : "0" mobiles, "1" insurance, "2" accessories
	 * @Description : Fills AllBrand_DataByFlag with the brands of that kind
	 */
	public synchronized void getAllBrandImages(String brandFlag) {
		AllBrand_DataByFlag.getInstance().clearArrayList();
		// Flags are stored and matched as text, so "0" and "00" are different kinds.
		for (AllBrand_DataFields data : readBrands("Brand_Flag = ?", new String[] { brandFlag })) {
			AllBrand_DataByFlag.getInstance().addData(data);
		}
	}

	/**
	 * @param brandFlag : "0" mobiles, "1" insurance, "2" accessories
	 * @return the brands of that kind
	 */
	public synchronized ArrayList<AllBrand_DataFields> getAllBrandImages2(String brandFlag) {
		// Returns a fresh list and leaves AllBrand_DataByFlag untouched.
		return readBrands("Brand_Flag = ?", new String[] { brandFlag });
	}

	private ArrayList<AllBrand_DataFields> readBrands(String selection, String[] selectionArgs) {
		ArrayList<AllBrand_DataFields> brands = new ArrayList<AllBrand_DataFields>();
		Cursor cursor = open().query(GlobalData.Table_Brand, BRAND_COLUMNS, selection, selectionArgs,
				null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				AllBrand_DataFields data = new AllBrand_DataFields();
				data.setBrand_Id(cursor.getString(0));
				data.setBrand_Name(cursor.getString(1));
				data.setBrand_Logo(cursor.getString(2));
				data.setBrand_Flag(cursor.getString(3));
				brands.add(data);
			}
		} finally {
			cursor.close();
		}
		return brands;
	}

	/*********************** Affiliated associations and executive members ***********************/

	/**
	 * @param index : position of the row in Association_Data
	 */
	public synchronized void addRow_AllExecutiveAssociation(int index) {
		Association_DataFields data = Association_Data.getInstance().getData(index);
		String[] fields = { data.getHeader(), data.getState_ID(), data.getState_Name(), data.getCity_ID(),
				data.getCity_Name(), data.getZone_ID(), data.getZone_Name(), data.getName(),
				data.getDesignation(), data.getMobile(), data.getEmail(), data.getFlag() };
		ContentValues values = new ContentValues();
		// Values go to columns by position, so fields must list the getters in ASSOCIATION_COLUMNS
		// order.
		for (int i = 0; i < ASSOCIATION_COLUMNS.length; i++) {
			values.put(ASSOCIATION_COLUMNS[i], fields[i]);
		}
		// No unique key here either; rows are removed only by deleteStateAssociation or
		// deleteAlltables.
		open().insert(GlobalData.Table_Affilated_Associations, null, values);
	}

	/**
	 * @Description : Fills AllAssociationState_Data with the states that have association rows
	 */
	public synchronized void getData_AllAssociationState() {
		AllAssociationState_Data.getInstance().clearArrayList();
		// Grouping keeps one row per state, in the order the states first came from the server.
		Cursor cursor = open().query(GlobalData.Table_Affilated_Associations, new String[] { "State_Name" },
				"Flag = ?", new String[] { FLAG_ASSOCIATION }, "State_Name", null, "MIN(rowid)");
		try {
			while (cursor.moveToNext()) {
				AllAssociationState_DataFields data = new AllAssociationState_DataFields();
				data.setStateName(cursor.getString(0));
				AllAssociationState_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * @Description : Fills AllAssociationZone_Data with the zones of the state that have association
	 *              rows
	 */
	public synchronized void getData_AllAssociationZoneByState(String stateName) {
		AllAssociationZone_Data.getInstance().clearArrayList();
		// One row per zone name within the state, in the order the zones were first stored.
		Cursor cursor = open().query(GlobalData.Table_Affilated_Associations, new String[] { "Zone_Name" },
				"State_Name = ? AND Flag = ?", new String[] { stateName, FLAG_ASSOCIATION }, "Zone_Name",
				null, "MIN(rowid)");
		try {
			while (cursor.moveToNext()) {
				AllAssociationZone_DataFields data = new AllAssociationZone_DataFields();
				data.setZoneName(cursor.getString(0));
				AllAssociationZone_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * @Description : Fills AllAssociationCity_Data with the cities of the zone (the zone picked on
	 *              the chosen state's page) that have association rows
	 */
	public synchronized void getData_AllAssociationCityByStateAndZone(String zoneName) {
		AllAssociationCity_Data.getInstance().clearArrayList();
		// Grouping on both names gives one row per city within the zone, in first-stored order.
		Cursor cursor = open().query(GlobalData.Table_Affilated_Associations,
				new String[] { "City_Name", "Zone_Name" }, "Zone_Name = ? AND Flag = ?",
				new String[] { zoneName, FLAG_ASSOCIATION }, "City_Name, Zone_Name", null, "MIN(rowid)");
		try {
			while (cursor.moveToNext()) {
				AllAssociationCity_DataFields data = new AllAssociationCity_DataFields();
				data.setCityName(cursor.getString(0));
				data.setZoneName(cursor.getString(1));
				AllAssociationCity_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * @Description : Fills Association_Data with the association members of one state, zone and city
	 */
	public synchronized void getData_Association(String stateName, String zoneName, String cityName) {
		Association_Data.getInstance().clearArrayList();
		// All four names must match exactly, and only association rows (flag "0") are read.
		Cursor cursor = open().query(GlobalData.Table_Affilated_Associations, ASSOCIATION_COLUMNS,
				"State_Name = ? AND Zone_Name = ? AND City_Name = ? AND Flag = ?",
				new String[] { stateName, zoneName, cityName, FLAG_ASSOCIATION }, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				Association_DataFields data = new Association_DataFields();
				data.setHeader(cursor.getString(0));
				data.setState_ID(cursor.getString(1));
				data.setState_Name(cursor.getString(2));
				data.setCity_ID(cursor.getString(3));
				data.setCity_Name(cursor.getString(4));
				data.setZone_ID(cursor.getString(5));
				data.setZone_Name(cursor.getString(6));
				data.setName(cursor.getString(7));
				data.setDesignation(cursor.getString(8));
				data.setMobile(cursor.getString(9));
				data.setEmail(cursor.getString(10));
				data.setFlag(cursor.getString(11));
				Association_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * @Description : Fills Executive_Data with the executive members
	 */
	public synchronized void getData_Executive() {
		Executive_Data.getInstance().clearArrayList();
		// The projection order differs from the holder's field order; the indexes below follow the
		// projection.
		Cursor cursor = open().query(GlobalData.Table_Affilated_Associations,
				new String[] { "Name", "Designation", "State_Name", "City_Name", "Mobile", "Email" },
				"Flag = ?", new String[] { FLAG_EXECUTIVE }, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				Executive_DataFields data = new Executive_DataFields();
				data.setName(cursor.getString(0));
				data.setDesignation(cursor.getString(1));
				data.setState_Name(cursor.getString(2));
				data.setCity_Name(cursor.getString(3));
				data.setMobile(cursor.getString(4));
				data.setEmail(cursor.getString(5));
				Executive_Data.getInstance().addData(data);
			}
		} finally {
			cursor.close();
		}
	}

	/*********************** Membership ***********************/

	/**
	 * @Description : Stores the new member's form
	 */
	public synchronized void addRow_MemberShip(String image, String address, String state, String zone,
			String city, String pinNo, String storeName) {
		String[] fields = { image, address, state, zone, city, pinNo, storeName };
		// Seven values fill the first seven MEMBERSHIP_COLUMNS, which are exactly this table's
		// columns.
		open().insert(GlobalData.Table_SaveMembership_Data, null, membershipValues(fields));
	}

	/**
	 * @Description : Stores the member's edited profile, one value per MEMBERSHIP_COLUMNS entry
	 */
	public synchronized void addRow_MemberShip2(String image, String address, String state, String zone,
			String city, String pinNo, String storeName, String tinNo, String monthOfCommencement,
			String noOfShowroom, String firm, String partner1, String partner2, String partner3,
			String partner4, String partner5, String natureOfBusiness, String brand,
			String productDealing, String shopEmployees, String noOfPromoters, String totalEmployees,
			String yearlyTurnover, String retailerDob, String retailerAnniversary, String enclosedId,
			String idNumber, String idPhoto) {
		String[] fields = { image, address, state, zone, city, pinNo, storeName, tinNo,
				monthOfCommencement, noOfShowroom, firm, partner1, partner2, partner3, partner4, partner5,
				natureOfBusiness, brand, productDealing, shopEmployees, noOfPromoters, totalEmployees,
				yearlyTurnover, retailerDob, retailerAnniversary, enclosedId, idNumber, idPhoto };
		// Each call adds a row and none is removed, so getMembership_data2 reads the newest one.
		open().insert(GlobalData.Table_SaveMembership_Data2, null, membershipValues(fields));
	}

	private ContentValues membershipValues(String[] fields) {
		ContentValues values = new ContentValues();
		// The i-th value goes to the i-th column; fields may be shorter than MEMBERSHIP_COLUMNS
		// but not longer, or the column lookup runs past its end.
		for (int i = 0; i < fields.length; i++) {
			values.put(MEMBERSHIP_COLUMNS[i], fields[i]);
		}
		return values;
	}

	/**
	 * @return the Membership_Data2 holder filled with the profile saved last by addRow_MemberShip2,
	 *         or null when none is stored
	 */
	public synchronized Membership_Data2 getMembership_data2() {
		Membership_Data2 data = null;
		Cursor cursor = open().query(GlobalData.Table_SaveMembership_Data2,
				new String[] { "Image", "Address", "City" }, null, null, null, null, "rowid DESC", "1");
		try {
			if (cursor.moveToFirst()) {
				// The shared holder is filled in place, so earlier callers holding it see the new
				// values too.
				data = Membership_Data2.getInstance();
				data.setImage(cursor.getString(0));
				data.setAddress(cursor.getString(1));
				data.setCity(cursor.getString(2));
			}
		} finally {
			cursor.close();
		}
		return data;
	}

	/*********************** Notifications ***********************/

	public synchronized void addRow_NotificationData(AllNotification_dataFields data) {
		addNotification(GlobalData.Table_Notification, data);
	}

	/**
	 * @return the price list notifications (accessory type, brand, date)
	 */
	public synchronized ArrayList<AllNotification_dataFields> getNotificationData() {
		return readNotifications(GlobalData.Table_Notification);
	}

	public synchronized void addRow_Pricedrop_NotificationData(AllNotification_dataFields data) {
		addNotification(GlobalData.Table_Pricedrop_Notification, data);
	}

	/**
	 * @return the price drop notifications (accessory type, brand, date)
	 */
	public synchronized ArrayList<AllNotification_dataFields> getPricedrop_NotificationData() {
		return readNotifications(GlobalData.Table_Pricedrop_Notification);
	}

	private void addNotification(String tableName, AllNotification_dataFields data) {
		ContentValues values = new ContentValues();
		values.put("Accessories", data.getAccessories());
		values.put("Brand_Type", data.getBrand_Type());
		values.put("Date", data.getDate());
		open().insert(tableName, null, values);
	}

	private ArrayList<AllNotification_dataFields> readNotifications(String tableName) {
		ArrayList<AllNotification_dataFields> notifications = new ArrayList<AllNotification_dataFields>();
		// rowid order is the order the notifications arrived.
		Cursor cursor = open().query(tableName, NOTIFICATION_COLUMNS, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				AllNotification_dataFields data = new AllNotification_dataFields();
				data.setAccessories(cursor.getString(0));
				data.setBrand_Type(cursor.getString(1));
				data.setDate(cursor.getString(2));
				notifications.add(data);
			}
		} finally {
			cursor.close();
		}
		return notifications;
	}

	public synchronized void addRowSchemeNotificationData(SchemeNotificationModel data) {
		ContentValues values = new ContentValues();
		values.put("Brand_Type", data.getBrand_Type());
		values.put("Date", data.getDate());
		open().insert(GlobalData.scheme_Notification_Table, null, values);
	}

	/**
	 * @return the scheme notifications (brand, date)
	 */
	public synchronized ArrayList<SchemeNotificationModel> getSchemeNotificationData() {
		ArrayList<SchemeNotificationModel> notifications = new ArrayList<SchemeNotificationModel>();
		Cursor cursor = open().query(GlobalData.scheme_Notification_Table, new String[] { "Brand_Type", "Date" },
				null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				SchemeNotificationModel data = new SchemeNotificationModel();
				data.setBrand_Type(cursor.getString(0));
				data.setDate(cursor.getString(1));
				notifications.add(data);
			}
		} finally {
			cursor.close();
		}
		return notifications;
	}

	/**
	 * @param date : the scheme's effective date as its tile shows it (yyyy-MM-dd)
	 * @Description : Removes the brand's scheme notification of that day, stored as the push sent
	 *              it ("MM/dd/yyyy" or "dd-MM-yyyy")
	 */
	public synchronized void deleteDataFromSchmeNotificationTable(String brandName, String date) {
		try {
			// Locale.US keeps the digits ASCII on any device locale. The parser is lenient by
			// default, so an out-of-range month or day rolls over to a later date instead of
			// failing.
			Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			// One parsed day is matched in both stored forms, month first with slashes and day
			// first with dashes, so either kind of push is removed.
			open().delete(GlobalData.scheme_Notification_Table, "Brand_Type = ? AND Date IN (?, ?)",
					new String[] { brandName, new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day),
							new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day) });
		} catch (ParseException e) {
			// A date not in yyyy-MM-dd form removes nothing; the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * @Description : Removes a deleted brand's price list notifications
	 */
	public synchronized void deleteDataFrom_Price_list_NotificationTable(String brandName) {
		// Exact, case-sensitive match on the brand name; every notification of that brand is
		// removed.
		open().delete(GlobalData.Table_Notification, "Brand_Type = ?", new String[] { brandName });
	}

	/**
	 * @Description : Removes a deleted brand's price drop notifications
	 */
	public synchronized void deleteDataFrom_Price_drop_NotificationTable(String brandName) {
		open().delete(GlobalData.Table_Pricedrop_Notification, "Brand_Type = ?", new String[] { brandName });
	}

	/**
	 * @Description : Removes a deleted brand's scheme notifications
	 */
	public synchronized void deleteDataFrom_scheme_NotificationTable(String brandName) {
		open().delete(GlobalData.scheme_Notification_Table, "Brand_Type = ?", new String[] { brandName });
	}

	/**
	 * @param year : the current year, four digits
	 * @param tableName : one of the notification tables
	 * @Description : Removes the rows dated in an earlier year. Dates end with the year
	 *              ("dd/MM/yyyy" or "dd-MM-yyyy").
	 */
	public synchronized void deletepreviousyeardata(String year, String tableName) {
		// tableName goes into the SQL as is, so it must be one of GlobalData's table names. The
		// last four characters compare as text, which orders four-digit years correctly; a null
		// Date gives null and is never removed.
		open().delete(tableName, "substr(Date, -4) < ?", new String[] { year });
	}

	/**
	 * @Description : Stores the address of a festival image that came by push message
	 */
	public synchronized void addRow_saveNotificationImages(SaveNotificationImagesModel data) {
		ContentValues values = new ContentValues();
		values.put("Image_Url", data.getSaveImages());
		// No unique key, so the same address pushed twice is stored twice.
		open().insert(GlobalData.Table_Notification_Images, null, values);
	}

	/**
	 * @return the stored festival image addresses, oldest first
	 */
	public synchronized ArrayList<SaveNotificationImagesModel> getNotificationImages() {
		ArrayList<SaveNotificationImagesModel> images = new ArrayList<SaveNotificationImagesModel>();
		Cursor cursor = open().query(GlobalData.Table_Notification_Images, new String[] { "Image_Url" },
				null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				SaveNotificationImagesModel data = new SaveNotificationImagesModel();
				data.setSaveImages(cursor.getString(0));
				images.add(data);
			}
		} finally {
			cursor.close();
		}
		return images;
	}

	/**
	 * Creates the tables on first use.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file does not exist yet. Every column is TEXT
			// and rows are keyed only by rowid, whose order the reads rely on; Brand_Id UNIQUE is
			// the one constraint, used by addRow_AllBrand.
			db.execSQL("CREATE TABLE " + GlobalData.Table_State + " (State_Id TEXT, State_Name TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Dist + " (Zone_Id TEXT, State_Name TEXT, Zone_Name TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_City
					+ " (City_Id TEXT, State_Name TEXT, Zone_Name TEXT, City_Name TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Brand
					+ " (Brand_Id TEXT UNIQUE, Brand_Name TEXT, Brand_Logo TEXT, Brand_Flag TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Affilated_Associations
					+ " (Header TEXT, State_ID TEXT, State_Name TEXT, City_ID TEXT, City_Name TEXT, Zone_ID TEXT,"
					+ " Zone_Name TEXT, Name TEXT, Designation TEXT, Mobile TEXT, Email TEXT, Flag TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_SaveMembership_Data + " ("
					+ TextUtils.join(" TEXT, ", Arrays.copyOf(MEMBERSHIP_COLUMNS, 7)) + " TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_SaveMembership_Data2 + " ("
					+ TextUtils.join(" TEXT, ", MEMBERSHIP_COLUMNS) + " TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Notification + " (Accessories TEXT, Brand_Type TEXT, Date TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Pricedrop_Notification
					+ " (Accessories TEXT, Brand_Type TEXT, Date TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.scheme_Notification_Table + " (Brand_Type TEXT, Date TEXT)");
			db.execSQL("CREATE TABLE " + GlobalData.Table_Notification_Images + " (Image_Url TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only version, so there is nothing to upgrade from.
		}
	}
}//End DBAdapter Class
