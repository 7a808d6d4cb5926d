/*
 * A per-class JSON cache in the classdata_daycomment table, keyed by classid plus a numeric
 * inputtime. updateData writes the row for a class and time, inserting it when none exists, then
 * deletes every older row of every class. queryData returns the stored JSON or null. Each call
 * opens and closes its own connection, and both data methods are synchronized on the single
 * instance.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

public class ClassData_DayCommentDAO {
	private static final String TAG = "<ClassData_DayCommentDAO>";
	private static ClassData_DayCommentDAO dao = null;

	private ClassData_DayCommentDAO() {
	}

	public static synchronized ClassData_DayCommentDAO getInstance() {
		if (dao == null) {
			dao = new ClassData_DayCommentDAO();
		}
		return dao;
	}

	/**
	 * 得到SQLiteDatabase数据库链接
	 * 
	 * @return
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			// Any exception is logged and leaves db null. Both data methods then skip their work.
			DatabaseHelper databaseHelper = new DatabaseHelper(AppContext
					.getInstance().getApplicationContext());
			db = databaseHelper.getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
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
			// inputTime has to parse as a long. Otherwise a NumberFormatException is thrown before
			// anything is written.
			values.put("inputtime", Long.parseLong(inputTime));

			// Rewrites classid and inputtime with the same values, so only json really changes on
			// a match.
			int count = db.update("classdata_daycomment", values, "classid=? AND inputtime=?",
					new String[] { classid, inputTime });
			if (count > 0) {
				Logger.log(TAG, "更新日评班级=====>" + count);
			} else {
				long rowId = db.insert("classdata_daycomment", null, values);
				Logger.log(TAG, "插入日评班级=====>" + rowId);
			}
			
			// The pruning is not limited to this class. Example: with rows at times 100 (class A)
			// and 200 (class B), writing class B at 200 deletes the class A row.
			count = db.delete("classdata_daycomment", "inputtime < ?", new String[] { inputTime });
			Logger.log(TAG, "删除日评班级=====>" + count);
			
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
			// Reads only the first row for the given class and time. Returns null when there is
			// none.
			Cursor res = db.rawQuery(
					"SELECT * FROM classdata_daycomment WHERE classid=? AND inputtime=?LIMIT 1",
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
