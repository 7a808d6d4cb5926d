// Stand-in for the Umeng analytics SDK's MobclickAgent (an outside service; the served 6.x jar lacks the online-config
// calls): records nothing remotely, only logs the events, and has no online config, so every parameter reads "".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		Log.d(TAG, "event " + eventId + " " + values);
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
