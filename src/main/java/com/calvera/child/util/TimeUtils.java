package com.calvera.child.util;

/**
 * Date keys of the stored child states: both forms give the day "yyyy-MM-dd" of a time in ms.
 */
public final class TimeUtils {

	private TimeUtils() {
	}

	public static String formatDate(long millis) {
		return DateUtil.formatDate(millis);
	}

	public static String formatTimestamp(long millis) {
		return DateUtil.formatDate(millis);
	}
}
