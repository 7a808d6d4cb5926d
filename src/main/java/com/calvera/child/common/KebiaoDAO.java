/*
 * Saves one timetable entry per class and start time into the kebiao table, opening a fresh
 * database for the call and closing it afterwards.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

public class KebiaoDAO {

	private static final String TAG = "<KebiaoDAO>";

	private static KebiaoDAO dao = null;

	private KebiaoDAO() {

	}

	/**
	 * Lazily created single instance; unlike the other DAOs here, this method is not synchronized.
	 */
	public static KebiaoDAO getInstance() {
		if (dao == null) {
			dao = new KebiaoDAO();
		}
		return dao;
	}

	/**
	 * Open failures are swallowed without logging, and updateData then does nothing.
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance()
					.getApplicationContext());
			db = helper.getWritableDatabase();
			return db;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 插入单条信息，如果相同班级和开始时间已经存在就更新
	 */
	public synchronized void updateData(String classid, String starttime,
			String endtime, String json) {
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("classid", classid);
			values.put("starttime", starttime);
			values.put("endtime", endtime);
			values.put("json", json);
			// Works as an upsert: it tries an update keyed on classid and starttime and inserts
			// only when no row changed. Calling it twice with the same class and start time leaves
			// one row holding the second call's endtime and json.
			int result_update = db.update("kebiao",
					values, "classid=? AND starttime=?",
					new String[] { classid, starttime });
			if (result_update > 0) {
				Logger.log(TAG, "更新课表=====>" + result_update);
			} else {
				long result_insert = db.insert("kebiao", null,
						values);
				Logger.log(TAG, "插入课表=====>" + result_insert);
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

}
