package com.evriza.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/**
	 * A millisecond time as "yyyy-MM-dd HH:mm"; 0 or less gives "".
	 */
	public static String formatTime(long millis) {
		if (millis <= 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
