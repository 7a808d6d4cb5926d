/*
 * Keeps the latest JSON per class for a numeric inputtime in the classdata_signin table.
 * updateData overwrites or inserts the row for one class and time, then deletes every row whose
 * inputtime is lower, across all classes. queryData returns the JSON for an exact class and time,
 * or null when there is none. Each call uses a fresh connection that it closes before returning.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

public class ClassData_SigninDAO {
	private static final String TAG = "<ClassData_SigninDAO>";
	private static ClassData_SigninDAO dao = null;

	private ClassData_SigninDAO() {
	}

	public static ClassData_SigninDAO getInstance() {
		if (dao == null) {
			dao = new ClassData_SigninDAO();
		}
		return dao;
	}

	/**
	 * 得到SQLiteDatabase数据库链接
	 * 
	 * @return
	 */
	public SQLiteDatabase getConnection() {
		// When opening fails, the exception is dropped and null is returned. The callers then skip
		// their work.
		SQLiteDatabase db = null;
		try {
			DatabaseHelper databaseHelper = new DatabaseHelper(AppContext
					.getInstance().getApplicationContext());
			db = databaseHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		return db;
	}

	/**
	 * 更新数据，没有则insert
	 * 
	 * @param classid
	 * @param json
	 * @param inputTime
	 */
	public synchronized void updateData(String classid, String json,
			String inputTime) {
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("classid", classid);
			values.put("json", json);
			// The time is stored as a long, so a non-numeric inputTime throws here before any
			// write.
			values.put("inputtime", Long.parseLong(inputTime));

			// Overwrites json when a row exists for this class and time. A count of 0 leads to an
			// insert.
			int count = db.update("classdata_signin", values, "classid=? AND inputtime=?",
					new String[] { classid, inputTime });
			if (count > 0) {
				Logger.log(TAG, "更新点名班级=====>" + count);
			} else {
				long rowId = db.insert("classdata_signin", null, values);
				Logger.log(TAG, "插入点名班级=====>" + rowId);
			}
			
			// Example: after writing at time 300, rows of any class at 250 are deleted, while
			// those at 300 or later stay.
			count = db.delete("classdata_signin", "inputtime < ?", new String[] { inputTime });
			Logger.log(TAG, "删除点名班级=====>" + count);
			
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

	}

	/**
	 * 查询数据
	 * 
	 * @param classid
	 * @param inputTime
	 * @return
	 */
	public synchronized String queryData(String classid, String inputTime) {
		SQLiteDatabase db = getConnection();
		String json = null;
		if (db != null && db.isOpen()) {
			// Only one row is expected per class and time. The first one's json is returned.
			Cursor res = db.rawQuery(
					"SELECT * FROM classdata_signin WHERE classid=? AND inputtime=?LIMIT 1",
					new String[] { classid, inputTime });
			if (res != null && res.moveToNext()) {
				json = res.getString(res.getColumnIndex("json"));
			}
			if (res != null && !res.isClosed()) {
				res.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return json;

	}

}
