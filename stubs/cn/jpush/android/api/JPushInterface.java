// Stand-in for the JPush client SDK's JPushInterface (an outside push service, not served): receives no pushes;
// it keeps the alias and tags the app sets, and names the broadcast actions the manifest's receiver declares.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static boolean debugMode;
	private static String alias = "";
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d("JPushInterface", "init");
		}
	}

	/** An empty alias and tag set clears them. */
	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias == null ? "" : alias;
		JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new LinkedHashSet<String>(tags);
		if (debugMode) {
			Log.d("JPushInterface", "alias " + JPushInterface.alias + " tags " + JPushInterface.tags);
		}
	}
}
