/*
 * String helpers for building a URL-encoded user-agent token from the device's Android release,
 * brand and model, and for measuring a string's encoded byte length in 100-character slices.
 */
package com.evriza.platform.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

	/**
	 * Spaces in the brand and model are encoded as '+'; returns null if UTF-8 encoding is
	 * unsupported.
	 */
	public static String getUserAgent() {
		String uuid = String.format("Android_%s_%s", Build.VERSION.RELEASE,
				Build.BRAND + " " + Build.MODEL);
		try {
			uuid = URLEncoder.encode(uuid, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return uuid;
	}

	/**
	 * Returns 0 for null or empty input, and throws if the charset name is unknown.
	 */
	public static long getByteLength(String str, String charSet)
			throws UnsupportedEncodingException {
		long result = 0;
		String tmpStr = "";
		if (TextUtils.isEmpty(str))
			return result;
		final int length = str.length();
		if (length < 100) {
			result = str.getBytes(charSet).length;
		} else {
			// A 250-character string is encoded as slices 0-100, 100-200 and 200-250, and their
			// byte counts are added.
			for (int i = 0; i < length;) {
				int endIndex = i + 100;
				if (endIndex >= length) {
					endIndex = length;
				}
				tmpStr = substringRange(str, i, endIndex);
				i += 100;
				result += tmpStr.getBytes(charSet).length;
			}
		}
		return result;

	}

	public static String substringRange(String text, int startIndex, int endIndex) {
		// Wraps the substring in a new String so each slice is a separate copy.
		return new String(text.substring(startIndex, endIndex));
	}
}
