package com.caldenix.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Input checks for the registration form.
 */
public class ValidationUtils {

	/**
	 * matches() must cover the whole input, so a leading plus, spaces or an eleventh digit fail.
	 */
	private static final Pattern MOBILE_NO = Pattern.compile("[0-9]{10}");

	public static boolean isEmailValid(String email) {
		// A null email returns false rather than throwing.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * A mobile number is exactly 10 digits.
	 */
	public static boolean isMobileNo(String mobileNo) {
		return mobileNo != null && MOBILE_NO.matcher(mobileNo).matches();
	}
}
