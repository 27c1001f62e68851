/*
 * Stand-in for the association's web service CALDENIXService (not the real service): the records
 * (loaded from records.json, kept in memory) and one answer per SOAP method the app calls. Each
 * answer is built from the records, filtered by the request's parameters, in the form the app's
 * own parsing code reads (JSON keys as that code spells them, or the plain strings it splits or
 * compares); the save calls add or change records so that a later query shows them.
 */
package com.caldenix.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceMethods {
	private static final Pattern DATE_PLACEHOLDER = Pattern.compile("\\{(month|today)([+-]\\d+)?\\}");
	private static final String FILES = "{base}/files/";
	/** Days without an entry after which a dealer counts as a sleeping user in the reports. */
	private static final int SLEEPING_DAYS = 30;

	final String base;
	final JSONArray calls = new JSONArray();
	private final File filesDir;
	private final JSONObject records;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();

	ServiceMethods(File dir, String base) throws IOException, JSONException {
		this.base = base;
		this.filesDir = new File(dir, "files");
		String text = new String(ServiceStandIn.readAll(new FileInputStream(new File(dir, "records.json"))), StandardCharsets.UTF_8);
		records = (JSONObject) resolveDates(new JSONObject(text));
	}

	/** The answer to one call, or null for a method the service does not have. */
	String call(String method, Map<String, List<String>> params) throws Exception {
		JSONObject logged = new JSONObject();
		for (Map.Entry<String, List<String>> param : params.entrySet()) {
			logged.put(param.getKey(), new JSONArray(param.getValue()));
		}
		calls.put(new JSONObject().put("method", method).put("params", logged));
		Params p = new Params(params);
		switch (method) {
		case "Login":
			return login(p);
		case "saveRegistrationDetails":
			return saveRegistrationDetails(p);
		case "preLogin":
			return preLogin(p);
		case "saveForgotPassword":
			return saveForgotPassword(p);
		case "changePassword":
			return changePassword(p);
		case "UpdateEntryDateAtLogin":
			return updateEntryDateAtLogin(p);
		case "getAllMasterData":
			return getAllMasterData();
		case "getAllStates":
			return new JSONObject().put("State", states()).toString();
		case "getAllBrand":
			return new JSONObject().put("Brand", brands()).toString();
		case "CaldenixVideo":
			return caldenixVideo();
		case "saveMembershipDetails":
			return saveMembershipDetails(p);
		case "getPriceListEffectDateByBrand":
			return effectiveDates("priceLists", "PriceList", p.get("brand"), p.get("photType"));
		case "getPriceListDetails":
			return fileDetails("priceLists", "PriceList", p.get("brandName"), p.get("date"), p.get("brandFlag"));
		case "getPriceDropEffectDateByBrand":
			return effectiveDates("priceDrops", "PriceDrop", p.get("brand"), p.get("photType"));
		case "getPriceDropDetails":
			return fileDetails("priceDrops", "PriceDrop", p.get("brandName"), p.get("date"), p.get("brandFlag"));
		case "getSchemeDetailEffectDateByBrand":
			return effectiveDates("schemes", "Scheme", p.get("brand"), p.get("photType"));
		case "getSchemeDetails":
			return fileDetails("schemes", "Scheme", p.get("brandName"), p.get("date"), p.get("brandFlag"));
		case "getGalleryByFlagAndType":
			return gallery(p.get("galleryFlag"), p.get("galleryFlagType"), null, false);
		case "getGalleryByFlagAndTypeAndHeader":
			return gallery(p.get("galleryFlag"), p.get("galleryFlagType"), p.get("header"), true);
		case "getGalleryVedioByFlagAndType":
			return gallery(p.get("galleryFlag"), p.get("galleryFlagType"), null, true);
		case "getNewsAndCommunicationDetailsByFlag":
			return news(p.get("newsFlag"));
		case "getLetterToBrand":
			return letterToBrand(p.get("brand"), p.get("date"));
		case "getVATPercentage":
			return vatPercentage();
		case "getServiceCenterStateAndCityAndBrand":
			return serviceCentres(p.get("state"), p.get("city"), p.get("brand"));
		case "getGrivienceDetails":
			return p.has("email") ? memberDetail(p.get("email")) : grievances(null, p.get("fromDate"), p.get("toDate"));
		case "saveSuggestionComplaints":
			return saveSuggestionComplaints(p);
		case "getSuggestionAndComplaints":
			return suggestions();
		case "saveGrievence":
			return saveGrievence(p);
		case "getGrivienceByDateAndState":
			return grievances(p.get("status"), p.get("date"), p.get("date"));
		case "getGrivienceById":
			return grievance("id", p.get("grievenceId"));
		case "trackGrivienceByNumber":
			return grievance("number", p.get("grievenceNum"));
		case "saveAdminGrievence":
			return saveAdminGrievence(p);
		case "getReport":
			return report(p.get("date"));
		case "getReportExcelDetails":
			return sleepingUsers(LocalDate.now()).isEmpty() ? "{}"
					: new JSONObject().put("File", base + "/reports/sleeping_users.csv").toString();
		case "getAllRegUserState":
			return registeredPlaces("State", "State Name", "state", null, null);
		case "getRegUserDistByState":
			return registeredPlaces("Zone", "Zone Name", "zone", "state", p.get("state"));
		case "getRegUserCityByDist":
			return registeredPlaces("City", "City Name", "city", "zone", p.get("zone"));
		case "getRegUserByStateAndZoneAndCity":
			return registeredDealersFile(p.get("state"), p.get("zone"), p.get("city"));
		default:
			return null;
		}
	}

	// ---- login, registration, passwords

	private String login(Params p) throws JSONException {
		JSONObject user = user(p.get("emailId"), p.get("mobilNo"));
		if (user == null) {
			return "Invalid User";
		}
		if (!user.optString("password").equals(p.get("password")) || p.get("password").length() == 0) {
			return "Invalid Password";
		}
		if (p.get("udId").length() > 0) {
			user.put("regId", p.get("udId"));
		}
		user.put("mobileType", p.get("mobile_type"));
		JSONObject member = first("members", "email", user.optString("email"));
		// id, email, admin ("true" for user flag 1, "false" for a dealer), first name, last name,
		// mobile, member id, photo
		return user.optString("id") + "," + user.optString("email") + "," + "1".equals(user.optString("userFlag")) + ","
				+ user.optString("firstName") + "," + user.optString("lastName") + "," + user.optString("mobile") + ","
				+ (member == null ? "" : member.optString("memberId")) + "," + base64(user.optString("photo"), "");
	}

	private String saveRegistrationDetails(Params p) throws JSONException {
		String email = p.get("email_id").trim();
		String mobile = p.get("contactNo").trim();
		if (email.length() == 0 || mobile.length() == 0) {
			return "false";
		}
		if (first("users", "email", email) != null || first("users", "mobile", mobile) != null) {
			return "User Already Exist";
		}
		String otp = code();
		JSONObject user = new JSONObject();
		user.put("id", String.valueOf(maxId("users", "id") + 1));
		user.put("firstName", p.get("firstName"));
		user.put("lastName", p.get("lastName"));
		user.put("email", email);
		user.put("mobile", mobile);
		user.put("password", otp);
		user.put("otp", otp);
		user.put("userFlag", p.get("userFlag"));
		user.put("mobileType", p.get("mobileType"));
		user.put("regId", p.get("smei_id"));
		user.put("state", p.get("state"));
		user.put("zone", "");
		user.put("city", "");
		user.put("photo", "");
		user.put("registered", now());
		user.put("lastEntry", "");
		user.put("entries", 0);
		table("users").put(user);
		message(user, "Your CALDENIX one-time password is " + otp);
		return "true";
	}

	/** Checks the OTP sent at registration and sends the user a new password. */
	private String preLogin(Params p) throws JSONException {
		JSONObject user = user(p.get("userId"), p.get("mobilNo"));
		if (user == null || p.get("otp").length() == 0 || !p.get("otp").equals(user.optString("otp"))) {
			return "false";
		}
		String password = code();
		user.put("password", password);
		user.put("otp", "");
		message(user, "Your CALDENIX password is " + password);
		return "true";
	}

	private String saveForgotPassword(Params p) throws JSONException {
		JSONObject user = user(p.get("email_id"), p.get("mobNo"));
		if (user == null) {
			return "false";
		}
		message(user, "Your CALDENIX password is " + user.optString("password"));
		return "true";
	}

	private String changePassword(Params p) throws JSONException {
		JSONObject user = user(p.get("emailId"), p.get("mobNo"));
		if (user == null || !user.optString("password").equals(p.get("password")) || p.get("newPassword").length() == 0) {
			return "false";
		}
		user.put("password", p.get("newPassword"));
		return "true";
	}

	private String updateEntryDateAtLogin(Params p) throws JSONException {
		JSONObject user = user(p.get("email_id"), p.get("contactNo"));
		if (user == null) {
			return "false";
		}
		if (p.get("smei_id").length() > 0) {
			user.put("regId", p.get("smei_id"));
		}
		enter(user);
		return "true";
	}

	/** The user with this email, or with this mobile number when no email is given. */
	private JSONObject user(String email, String mobile) {
		if (email.trim().length() > 0) {
			return first("users", "email", email.trim());
		}
		return mobile.trim().length() > 0 ? first("users", "mobile", mobile.trim()) : null;
	}

	private void enter(JSONObject user) throws JSONException {
		user.put("lastEntry", now());
		user.put("entries", user.optInt("entries") + 1);
	}

	/** Records a mail/SMS the service sends, instead of sending it. */
	private void message(JSONObject user, String text) throws JSONException {
		table("messages").put(new JSONObject().put("email", user.optString("email")).put("mobile", user.optString("mobile"))
				.put("text", text).put("date", now()));
	}

	private String code() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	// ---- master data

	private String getAllMasterData() throws JSONException {
		JSONObject answer = new JSONObject();
		answer.put("State", states());
		JSONArray zones = new JSONArray();
		for (JSONObject zone : list("zones")) {
			zones.put(new JSONObject().put("Zone ID", zone.optString("id")).put("State Name", zone.optString("state"))
					.put("Zone Name", zone.optString("name")));
		}
		answer.put("Zone", zones);
		JSONArray cities = new JSONArray();
		for (JSONObject city : list("cities")) {
			cities.put(new JSONObject().put("City Id", city.optString("id")).put("State Name", city.optString("state"))
					.put("Zone Name", city.optString("zone")).put("City Name", city.optString("name")));
		}
		answer.put("City", cities);
		answer.put("Brand", brands());
		JSONArray associations = new JSONArray();
		for (JSONObject a : list("associations")) {
			associations.put(new JSONObject().put("Header", a.optString("header")).put("State ID", a.optString("stateId"))
					.put("State Name", a.optString("state")).put("City ID", a.optString("cityId"))
					.put("City Name", a.optString("city")).put("Zone ID", a.optString("zoneId"))
					.put("Zone Name", a.optString("zone")).put("Name", a.optString("name"))
					.put("Designation", a.optString("designation")).put("Mobile", a.optString("mobile"))
					.put("Email", a.optString("email")).put("Flag", a.optString("flag")));
		}
		answer.put("Affilated Associations", associations);
		return answer.toString();
	}

	private JSONArray states() throws JSONException {
		JSONArray states = new JSONArray();
		for (JSONObject state : list("states")) {
			states.put(new JSONObject().put("State ID", state.optString("id")).put("State Name", state.optString("name")));
		}
		return states;
	}

	/** The brands, each logo as Base64 of the image's bytes ("null" when a brand has none). */
	private JSONArray brands() throws JSONException {
		JSONArray brands = new JSONArray();
		for (JSONObject brand : list("brands")) {
			brands.put(new JSONObject().put("Brand Id", brand.optString("id")).put("Brand Name", brand.optString("name"))
					.put("Brand Logo", base64(brand.optString("logo"), "null")).put("Brand Flag", brand.optString("flag")));
		}
		return brands;
	}

	private String caldenixVideo() throws JSONException {
		JSONArray videos = new JSONArray();
		for (JSONObject video : list("introVideos")) {
			videos.put(new JSONObject().put("Video_URL", url(video.optString("url"))).put("Video_Name", video.optString("name")));
		}
		return new JSONObject().put("VideoPlay", videos).toString();
	}

	// ---- membership

	private String saveMembershipDetails(Params p) throws JSONException {
		String email = p.get("email").trim();
		JSONObject member = first("members", "email", email);
		// a new member needs the showroom; a member's profile edit sends only the fields it shows
		boolean isNew = member == null;
		if (email.length() == 0 || (isNew && p.get("showroom").trim().length() == 0)) {
			return "false";
		}
		if (isNew) {
			member = new JSONObject();
			member.put("memberId", String.format("MEM%03d", table("members").length() + 1));
			member.put("created", now());
			table("members").put(member);
		}
		String[] fields = {"showroom", "dealerName", "dealerSurName", "showroomAddress", "state", "zone", "city", "pinNo",
				"mobNo", "email", "tinNo", "monthOfCommencement", "noOfShowRoom", "firm", "partnet1", "partnet2", "partnet3",
				"partnet4", "partnet5", "natureOfBussiness", "brand", "productDealing", "shopOfEmployee", "noOfPromoter",
				"totalEmp", "yearlyTurnover", "retailerDob", "retailerAnniversary", "enclosedId", "idNum"};
		for (String field : fields) {
			if (isNew || p.get(field).length() > 0) {
				member.put(field, p.get(field));
			}
		}
		String photo = p.get("photo").length() > 0 ? p.get("photo") : p.get("dealerPic");
		if (photo.length() > 0) {
			member.put("photo", upload("member_" + member.getString("memberId"), photo));
		}
		JSONObject user = first("users", "email", email);
		if (user != null) {
			for (String field : new String[] {"state", "zone", "city"}) {
				if (p.get(field).length() > 0) {
					user.put(field, p.get(field));
				}
			}
		}
		return "true";
	}

	/** The member with this email, for the suggestion screen. */
	private String memberDetail(String email) throws JSONException {
		JSONObject member = first("members", "email", email.trim());
		if (member == null) {
			return "{}";
		}
		return new JSONObject().put("Member Detail", new JSONArray().put(new JSONObject()
				.put("Member Id", member.optString("memberId")).put("Dealer Name", dealerName(member))
				.put("Shop Name", member.optString("showroom")).put("City", member.optString("city"))
				.put("Mobile", member.optString("mobNo")).put("Email", member.optString("email")))).toString();
	}

	private static String dealerName(JSONObject member) {
		return (member.optString("dealerName") + " " + member.optString("dealerSurName")).trim();
	}

	// ---- price lists, price drops, schemes

	/**
	 * One entry per month of the app's financial-year list (April to March, each month at its
	 * latest occurrence up to now, as CALDENIXUtil.getFinancialYearArray orders them): the latest
	 * date of that brand's records in that month, or "NA".
	 */
	private String effectiveDates(String table, String key, String brand, String type) throws JSONException {
		YearMonth current = YearMonth.now();
		JSONArray months = new JSONArray();
		for (int i = 0; i < 12; i++) {
			YearMonth month = YearMonth.of(current.getYear(), (i + 3) % 12 + 1);
			if (month.isAfter(current)) {
				month = month.minusYears(1);
			}
			String latest = "NA";
			for (JSONObject record : list(table)) {
				String date = record.optString("date");
				if (ofBrandAndType(record, brand, type) && date.startsWith(month.toString())
						&& ("NA".equals(latest) || date.compareTo(latest) > 0)) {
					latest = date;
				}
			}
			months.put(new JSONObject().put("Effective Date", latest));
		}
		return new JSONObject().put(key, months).toString();
	}

	/** The files of that brand's records of that type in the month of date (yyyy-MM-dd), oldest first. */
	private String fileDetails(String table, String key, String brand, String date, String type) throws JSONException {
		String month = date.length() >= 7 ? date.substring(0, 7) : date;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject record : list(table)) {
			if (ofBrandAndType(record, brand, type) && month.length() > 0 && record.optString("date").startsWith(month)) {
				int at = 0;
				while (at < found.size() && found.get(at).optString("date").compareTo(record.optString("date")) <= 0) {
					at++;
				}
				found.add(at, record);
			}
		}
		if (found.isEmpty()) {
			return "{}";
		}
		JSONArray files = new JSONArray();
		for (JSONObject record : found) {
			files.put(new JSONObject().put("Brand", record.optString("brand")).put("Effective Date", record.optString("date"))
					.put("File", url(record.optString("file"))).put("Size", size(record.optString("file"))));
		}
		return new JSONObject().put(key, files).toString();
	}

	/** A record of that brand and type (a record without a type is of every type). */
	private static boolean ofBrandAndType(JSONObject record, String brand, String type) {
		return record.optString("brand").equalsIgnoreCase(brand) && record.optString("type", type).equals(type);
	}

	// ---- gallery, news, letters, VAT, service centres

	/**
	 * The albums of one kind (galleryFlag 0 photos, 1 videos) and gallery type; with header, only
	 * that album. Without withItems, only the album names and dates.
	 */
	private String gallery(String flag, String type, String header, boolean withItems) throws JSONException {
		JSONArray albums = new JSONArray();
		for (JSONObject album : list("gallery")) {
			if (!album.optString("flag").equals(flag) || !album.optString("type").equals(type)
					|| (header != null && !album.optString("album").equals(header))) {
				continue;
			}
			JSONObject answer = new JSONObject().put("Album Name", album.optString("album")).put("Date", album.optString("date"))
					.put("Gallery Type", album.optString("album"));
			if (withItems) {
				JSONArray items = new JSONArray();
				JSONArray stored = album.optJSONArray("items");
				for (int i = 0; stored != null && i < stored.length(); i++) {
					JSONObject item = stored.getJSONObject(i);
					JSONObject entry = new JSONObject().put("Gallery Video/Image", url(item.optString("url")));
					if (item.has("name")) {
						entry.put("Image Name", item.optString("name")).put("Date", item.optString("date"))
								.put("thumbnail", base64(item.optString("thumbnail"), ""));
					}
					items.put(entry);
				}
				answer.put("Gallery Video/Image List", items);
			}
			albums.put(answer);
		}
		return albums.length() == 0 ? "{}" : new JSONObject().put("Gallery", albums).toString();
	}

	private String news(String flag) throws JSONException {
		JSONArray news = new JSONArray();
		for (JSONObject item : list("news")) {
			if (item.optString("flag").equals(flag)) {
				news.put(new JSONObject().put("Header", item.optString("header")).put("Date", item.optString("date"))
						.put("Images", url(item.optString("image"))));
			}
		}
		return news.length() == 0 ? "{}" : new JSONObject().put("News", news).toString();
	}

	/** The letters to brands, filtered by brand and by date (a prefix such as yyyy-MM) when given. */
	private String letterToBrand(String brand, String date) throws JSONException {
		JSONArray letters = new JSONArray();
		for (JSONObject letter : list("letters")) {
			if ((brand.length() == 0 || letter.optString("brand").equalsIgnoreCase(brand))
					&& (date.length() == 0 || letter.optString("date").startsWith(date))) {
				letters.put(new JSONObject().put("To", letter.optString("to")).put("Date", letter.optString("date"))
						.put("Subject", letter.optString("subject")).put("Brand", letter.optString("brand"))
						.put("Header", letter.optString("header")).put("Images", url(letter.optString("file"))));
			}
		}
		return letters.length() == 0 ? "{}" : new JSONObject().put("News", letters).toString();
	}

	private String vatPercentage() throws JSONException {
		JSONArray vat = new JSONArray();
		for (JSONObject rate : list("vat")) {
			vat.put(new JSONObject().put("State", rate.optString("state")).put("VAT", rate.optString("percent"))
					.put("File", url(rate.optString("file"))).put("Size", size(rate.optString("file"))));
		}
		return vat.length() == 0 ? "{}" : new JSONObject().put("VAT", vat).toString();
	}

	/** Service centres of that state, city and brand; an empty or "Select ..." value matches all. */
	private String serviceCentres(String state, String city, String brand) throws JSONException {
		JSONArray centres = new JSONArray();
		for (JSONObject centre : list("serviceCentres")) {
			if (matches(centre.optString("state"), state) && matches(centre.optString("city"), city)
					&& matches(centre.optString("brand"), brand)) {
				centres.put(new JSONObject().put("Brand", centre.optString("brand"))
						.put("Service_centre_Name", centre.optString("name"))
						.put("Service_Centre_Address_line_1", centre.optString("address1"))
						.put("Service_Centre_Address_line_2", centre.optString("address2"))
						.put("City", centre.optString("city")).put("State", centre.optString("state"))
						.put("Contact_Person", centre.optString("contactPerson"))
						.put("Contact_Number", centre.optString("contactNumber")));
			}
		}
		if (centres.length() == 0) {
			return "{}";
		}
		JSONObject answer = new JSONObject().put("Branda_Master", centres);
		JSONObject brandRecord = first("brands", "name", brand);
		if (brandRecord != null && brandRecord.optString("serviceFile").length() > 0) {
			answer.put("Download_URL", url(brandRecord.optString("serviceFile"))).put("Size", size(brandRecord.optString("serviceFile")));
		}
		return answer.toString();
	}

	private static boolean matches(String value, String wanted) {
		return wanted.trim().length() == 0 || wanted.startsWith("Select") || value.equalsIgnoreCase(wanted.trim());
	}

	// ---- suggestions and grievances

	private String saveSuggestionComplaints(Params p) throws JSONException {
		JSONObject member = p.has("memberId") ? first("members", "memberId", p.get("memberId")) : first("members", "email", p.get("email_id"));
		if (member == null || p.get("content").trim().length() == 0) {
			return "false";
		}
		JSONObject suggestion = new JSONObject().put("memberId", member.optString("memberId")).put("content", p.get("content"))
				.put("date", now());
		if (p.has("header")) {
			suggestion.put("header", p.get("header"));
		}
		if (p.get("photo").length() > 0) {
			suggestion.put("photo", upload("suggestion_" + (table("suggestions").length() + 1), p.get("photo")));
		}
		table("suggestions").put(suggestion);
		return "true";
	}

	private String suggestions() throws JSONException {
		JSONArray suggestions = new JSONArray();
		for (JSONObject suggestion : list("suggestions")) {
			JSONObject member = first("members", "memberId", suggestion.optString("memberId"));
			JSONObject entry = new JSONObject().put("Member Id", suggestion.optString("memberId"))
					.put("Content", suggestion.optString("content")).put("Date", suggestion.optString("date"));
			if (member != null) {
				entry.put("Dealer Name", dealerName(member)).put("Shop Name", member.optString("showroom"))
						.put("City", member.optString("city")).put("Email", member.optString("email"));
			}
			suggestions.put(entry);
		}
		return suggestions.length() == 0 ? "{}" : new JSONObject().put("Suggestion", suggestions).toString();
	}

	/**
	 * Files a grievance for a member, given either (member_id, grievenceType, grievanceUploadFile,
	 * uploadDocs...) or (header, content, email_id, photo); the files come as Base64. Answers the
	 * new grievance number, or "false" for an unknown member.
	 */
	private String saveGrievence(Params p) throws JSONException {
		JSONObject member = p.has("member_id") ? first("members", "memberId", p.get("member_id")) : first("members", "email", p.get("email_id"));
		if (member == null) {
			return "false";
		}
		int id = maxId("grievances", "id") + 1;
		String number = "GRV" + (1000 + id);
		JSONObject grievance = new JSONObject().put("id", String.valueOf(id)).put("number", number)
				.put("memberId", member.optString("memberId")).put("status", "0").put("reason", "").put("date", now());
		JSONArray docs = new JSONArray();
		if (p.has("member_id")) {
			grievance.put("type", p.get("grievenceType"));
			grievance.put("letter", p.get("grievanceUploadFile").length() > 0 ? upload("grievance_" + number + "_letter", p.get("grievanceUploadFile")) : "");
			for (String doc : p.all("uploadDocs")) {
				if (doc.length() > 0) {
					docs.put(upload("grievance_" + number + "_doc" + docs.length(), doc));
				}
			}
		} else {
			grievance.put("type", p.get("header"));
			grievance.put("content", p.get("content"));
			grievance.put("letter", "");
			if (p.get("photo").length() > 0) {
				docs.put(upload("grievance_" + number + "_doc0", p.get("photo")));
			}
		}
		grievance.put("docs", docs);
		table("grievances").put(grievance);
		return number;
	}

	/** Grievances with that status code (when given) dated from .. to (date prefixes, when given). */
	private String grievances(String status, String from, String to) throws JSONException {
		JSONArray found = new JSONArray();
		String fromMonth = from.length() >= 7 ? from.substring(0, 7) : from;
		String toMonth = to.length() >= 7 ? to.substring(0, 7) : to;
		for (JSONObject grievance : list("grievances")) {
			String month = grievance.optString("date").length() >= 7 ? grievance.optString("date").substring(0, 7) : "";
			if ((status == null || status.length() == 0 || grievance.optString("status").equals(status))
					&& (fromMonth.length() == 0 || month.compareTo(fromMonth) >= 0)
					&& (toMonth.length() == 0 || month.compareTo(toMonth) <= 0)) {
				found.put(grievanceJson(grievance));
			}
		}
		return found.length() == 0 ? "{}" : new JSONObject().put("Grievence Detail", found).toString();
	}

	private String grievance(String field, String value) throws JSONException {
		JSONObject grievance = first("grievances", field, value);
		return grievance == null ? "{}" : new JSONObject().put("Grievence Detail", new JSONArray().put(grievanceJson(grievance))).toString();
	}

	private JSONObject grievanceJson(JSONObject grievance) throws JSONException {
		JSONObject member = first("members", "memberId", grievance.optString("memberId"));
		JSONArray labels = table("grievanceStatus");
		int status = Integer.parseInt(grievance.optString("status", "0"));
		JSONObject answer = new JSONObject().put("Grievence Id", grievance.optString("id"))
				.put("Grievence Number", grievance.optString("number")).put("Member Id", grievance.optString("memberId"))
				.put("Date", grievance.optString("date")).put("Grievence Type", grievance.optString("type"))
				.put("Grievence Status", status < labels.length() ? labels.getString(status) : grievance.optString("status"))
				.put("Grievence Reason", grievance.optString("reason"))
				.put("Complaint Letter", url(grievance.optString("letter")));
		if (member != null) {
			answer.put("Dealer Name", dealerName(member)).put("Shop Name", member.optString("showroom"))
					.put("City", member.optString("city")).put("State", member.optString("state"))
					.put("Mobile", member.optString("mobNo")).put("Email", member.optString("email"));
		}
		JSONArray images = new JSONArray();
		JSONArray docs = grievance.optJSONArray("docs");
		for (int i = 0; docs != null && i < docs.length(); i++) {
			images.put(new JSONObject().put("Supporting Doc" + i, url(docs.getString(i))));
		}
		return answer.put("Images", images);
	}

	/** The admin's answer: status code 0-4 (4 rejected, with a reason). */
	private String saveAdminGrievence(Params p) throws JSONException {
		JSONObject grievance = first("grievances", "id", p.get("grievenceId"));
		if (grievance == null || !p.get("status").matches("[0-9]+") || Integer.parseInt(p.get("status")) >= table("grievanceStatus").length()) {
			return "false";
		}
		grievance.put("status", p.get("status"));
		grievance.put("reason", p.get("reason"));
		grievance.put("updated", now());
		return "true";
	}

	// ---- reports (dealers are the users with user flag 2)

	/** registered dealers, app entries, dealers who used the app, sleeping dealers; as of date. */
	private String report(String date) {
		LocalDate day = parseDay(date);
		int registered = 0;
		int entries = 0;
		int used = 0;
		for (JSONObject dealer : dealers()) {
			if (dealer.optString("registered").compareTo(day.toString() + " 99") < 0) {
				registered++;
				entries += dealer.optInt("entries");
				if (dealer.optInt("entries") > 0) {
					used++;
				}
			}
		}
		return registered + "," + entries + "," + used + "," + sleepingUsers(day).size();
	}

	/** Dealers registered over SLEEPING_DAYS before that day with no entry in those days. */
	private List<JSONObject> sleepingUsers(LocalDate day) {
		String since = day.minusDays(SLEEPING_DAYS).toString();
		List<JSONObject> sleeping = new ArrayList<JSONObject>();
		for (JSONObject dealer : dealers()) {
			if (dealer.optString("registered").compareTo(since) < 0 && dealer.optString("lastEntry").compareTo(since) < 0) {
				sleeping.add(dealer);
			}
		}
		return sleeping;
	}

	private String registeredPlaces(String key, String nameKey, String field, String filterField, String filterValue) throws JSONException {
		List<String> names = new ArrayList<String>();
		for (JSONObject dealer : dealers()) {
			String name = dealer.optString(field);
			if (name.length() > 0 && !names.contains(name) && (filterField == null || dealer.optString(filterField).equalsIgnoreCase(filterValue))) {
				names.add(name);
			}
		}
		if (names.isEmpty()) {
			return "{}";
		}
		JSONArray places = new JSONArray();
		for (String name : names) {
			places.put(new JSONObject().put(nameKey, name));
		}
		return new JSONObject().put(key, places).toString();
	}

	private String registeredDealersFile(String state, String zone, String city) throws JSONException, UnsupportedEncodingException {
		if (dealersIn(state, zone, city).isEmpty()) {
			return "{}";
		}
		String file = base + "/reports/registered_dealers/" + encode(state) + "/" + encode(zone) + "/" + encode(city) + ".csv";
		return new JSONObject().put("Member_Data", new JSONObject().put("File", file)).toString();
	}

	private List<JSONObject> dealersIn(String state, String zone, String city) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject dealer : dealers()) {
			if (dealer.optString("state").equalsIgnoreCase(state) && dealer.optString("zone").equalsIgnoreCase(zone)
					&& dealer.optString("city").equalsIgnoreCase(city)) {
				found.add(dealer);
			}
		}
		return found;
	}

	private List<JSONObject> dealers() {
		List<JSONObject> dealers = new ArrayList<JSONObject>();
		for (JSONObject user : list("users")) {
			if ("2".equals(user.optString("userFlag"))) {
				dealers.add(user);
			}
		}
		return dealers;
	}

	/** A report file (CSV) built from the records: sleeping_users.csv or registered_dealers/STATE/ZONE/CITY.csv. */
	byte[] reportFile(String name) {
		List<JSONObject> users;
		if (name.equals("sleeping_users.csv")) {
			users = sleepingUsers(LocalDate.now());
		} else if (name.startsWith("registered_dealers/") && name.endsWith(".csv") && name.split("/").length == 4) {
			String[] parts = name.substring(0, name.length() - 4).split("/");
			users = dealersIn(parts[1], parts[2], parts[3]);
		} else {
			return null;
		}
		StringBuilder csv = new StringBuilder("First Name,Last Name,Email,Mobile,State,Zone,City,Registered,Last Entry\n");
		for (JSONObject user : users) {
			for (String field : new String[] {"firstName", "lastName", "email", "mobile", "state", "zone", "city", "registered", "lastEntry"}) {
				csv.append(user.optString(field).replace(",", " ")).append(field.equals("lastEntry") ? "\n" : ",");
			}
		}
		return csv.toString().getBytes(StandardCharsets.UTF_8);
	}

	// ---- records and files

	JSONArray table(String name) {
		JSONArray table = records.optJSONArray(name);
		if (table == null) {
			table = new JSONArray();
			try {
				records.put(name, table);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return table;
	}

	private List<JSONObject> list(String name) {
		JSONArray table = table(name);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < table.length(); i++) {
			JSONObject record = table.optJSONObject(i);
			if (record != null) {
				list.add(record);
			}
		}
		return list;
	}

	/** The first record whose field equals value (ignoring case), or null. */
	private JSONObject first(String table, String field, String value) {
		for (JSONObject record : list(table)) {
			if (record.optString(field).equalsIgnoreCase(value)) {
				return record;
			}
		}
		return null;
	}

	private int maxId(String table, String field) {
		int max = 0;
		for (JSONObject record : list(table)) {
			try {
				max = Math.max(max, Integer.parseInt(record.optString(field)));
			} catch (NumberFormatException e) {
				// not a number: not counted
			}
		}
		return max;
	}

	/** A record's link with the stand-in's own address put in. */
	private String url(String link) {
		return link.replace("{base}", base);
	}

	/** The bytes a {base}/files/ link names (an uploaded file or one in the files folder), or null. */
	byte[] fileBytes(String link) {
		if (!link.startsWith(FILES)) {
			return null;
		}
		String name = link.substring(FILES.length());
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		File file = new File(filesDir, name);
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
			return null;
		}
		try {
			return ServiceStandIn.readAll(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/** The size in bytes of the file a link names ("" when it is not one of the stand-in's files). */
	private String size(String link) {
		byte[] bytes = fileBytes(link);
		return bytes == null ? "" : String.valueOf(bytes.length);
	}

	private String base64(String link, String none) {
		byte[] bytes = fileBytes(link);
		return bytes == null ? none : Base64.getEncoder().encodeToString(bytes);
	}

	/** Keeps an uploaded Base64 file in memory and gives its {base}/files/ link. */
	private String upload(String name, String base64) {
		byte[] bytes = Base64.getMimeDecoder().decode(base64);
		String extension = ".bin";
		if (bytes.length > 4 && bytes[0] == '%' && bytes[1] == 'P' && bytes[2] == 'D' && bytes[3] == 'F') {
			extension = ".pdf";
		} else if (bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
			extension = ".png";
		} else if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
			extension = ".jpg";
		}
		uploads.put(name + extension, bytes);
		return FILES + name + extension;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static LocalDate parseDay(String date) {
		try {
			return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
		} catch (RuntimeException e) {
			return LocalDate.now();
		}
	}

	private static String encode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
	}

	/** Puts today's dates into the records' {month-N} and {today} placeholders. */
	private static Object resolveDates(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Iterator<String> keys = object.keys();
			List<String> names = new ArrayList<String>();
			while (keys.hasNext()) {
				names.add(keys.next());
			}
			for (String name : names) {
				object.put(name, resolveDates(object.get(name)));
			}
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				array.put(i, resolveDates(array.get(i)));
			}
		} else if (value instanceof String) {
			Matcher matcher = DATE_PLACEHOLDER.matcher((String) value);
			StringBuffer text = new StringBuffer();
			while (matcher.find()) {
				int shift = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2).replace("+", ""));
				String date = matcher.group(1).equals("month") ? YearMonth.now().plusMonths(shift).toString()
						: LocalDate.now().plusDays(shift).toString();
				matcher.appendReplacement(text, date);
			}
			matcher.appendTail(text);
			return text.toString();
		}
		return value;
	}

	/** A request's parameters; a missing one reads as "". */
	private static class Params {
		final Map<String, List<String>> values;

		Params(Map<String, List<String>> values) {
			this.values = values;
		}

		boolean has(String name) {
			return values.containsKey(name);
		}

		String get(String name) {
			List<String> list = values.get(name);
			return list == null || list.isEmpty() || list.get(0) == null ? "" : list.get(0);
		}

		List<String> all(String name) {
			List<String> list = values.get(name);
			return list == null ? new ArrayList<String>() : list;
		}
	}
}
