package com.calvera.child.util;

import android.util.Log;

/**
 * The app's log: every call takes a tag and a message and goes to android.util.Log.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
