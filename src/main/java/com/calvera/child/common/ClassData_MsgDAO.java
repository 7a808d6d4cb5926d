/*
 * Caches one JSON string per class and inputtime in the classdata_msg table. updateData writes the
 * row, inserting it when the update matches nothing, then deletes rows from any class with an
 * older inputtime. queryData returns the JSON for an exact class and time, or null. Every call
 * opens and then closes its own database connection.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

public class ClassData_MsgDAO {
	private static final String TAG = "<ClassData_MsgDAO>";
	private static ClassData_MsgDAO dao = null;

	private ClassData_MsgDAO() {
	}

	public static ClassData_MsgDAO getInstance() {
		if (dao == null) {
			dao = new ClassData_MsgDAO();
		}
		return dao;
	}

	/**
	 * 得到SQLiteDatabase数据库链接
	 * 
	 * @return
	 */
	public SQLiteDatabase getConnection() {
		// An exception while opening is dropped without logging, leaving db null. updateData and
		// queryData then do nothing, and queryData returns null.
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
			// inputTime must be numeric, because Long.parseLong throws on anything else before any
			// database write.
			values.put("inputtime", Long.parseLong(inputTime));

			// A count above 0 means the existing row was overwritten. Otherwise a new row is
			// inserted with the same values.
			int count = db.update("classdata_msg", values, "classid=? AND inputtime=?",
					new String[] { classid, inputTime });
			if (count > 0) {
				Logger.log(TAG, "更新留言班级=====>" + count);
			} else {
				long rowId = db.insert("classdata_msg", null, values);
				Logger.log(TAG, "插入留言班级=====>" + rowId);
			}
			
			// Older rows of every class are removed, so after a write only rows at or after this
			// inputTime remain.
			count = db.delete("classdata_msg", "inputtime < ?", new String[] { inputTime });
			Logger.log(TAG, "删除插入留言班级=====>" + count);
			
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
			// Matches classid and inputtime exactly. Only the first row's json column is read.
			Cursor res = db.rawQuery(
					"SELECT * FROM classdata_msg WHERE classid=? AND inputtime=?LIMIT 1",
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
