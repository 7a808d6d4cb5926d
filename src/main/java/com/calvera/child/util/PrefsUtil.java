/*
 * Stores and fetches string settings through SharedPreferences. getString returns an empty string
 * for a key that was never saved.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in the "ChildCloudTeacher" preferences file, opened in private mode.
 */
public final class PrefsUtil {
    public static void saveString(Activity activity, String key, String value) {
        SharedPreferences prefs = activity.getSharedPreferences("ChildCloudTeacher", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit writes to storage before returning, on the calling thread.
            editor.commit();
        }
    }

    public static String getString(Activity activity, String key) {
        String result = "";
        SharedPreferences prefs = activity.getSharedPreferences("ChildCloudTeacher", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getString(key, "");
        }
        return result;
    }
}
