package com.calvera.child.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file (the app uses "ChildCloudTeacher", mode 0): typed reads, and commit(key,
 * value) that writes one value at once. A null value removes the key.
 */
public class SP {

	private final SharedPreferences prefs;

	public SP(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public boolean commit(String key, String value) {
		return commit(key, (Object) value);
	}

	public boolean commit(String key, boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}

	public boolean commit(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value.toString());
		}
		return editor.commit();
	}
}
