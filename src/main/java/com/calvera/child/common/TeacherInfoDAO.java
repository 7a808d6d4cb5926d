/*
 * Caches a teacher's profile as a JSON string plus an update time per teacher id in teacher_info.
 * updateData writes the row, queryData reads it back and deleteData removes it. The single
 * instance's synchronized methods each open a new database through getConnection and close it
 * before returning.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

/**
 * 类说明：教师个人档案DAO
 * 
 */
public class TeacherInfoDAO {
	private static final String TAG = "<TeacherInfoDAO>";
	private static TeacherInfoDAO dao = null;

	private TeacherInfoDAO() {
	}

	public static synchronized TeacherInfoDAO getInstance() {
		if (dao == null) {
			dao = new TeacherInfoDAO();
		}
		return dao;
	}

	/**
	 * 获取数据库连接 对象
	 * 
	 * @return 返回
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance()
					.getApplicationContext());
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
		}
		return db;
	}

	/**
	 * 更新教师个人档案，不存在时插入
	 * 
	 * @param tid
	 * @param json
	 * @param updatetime
	 */
	public synchronized void updateData(String tid, String json,long updatetime) {
		if (StringUtils.isEmpty(tid) || StringUtils.isEmpty(json)) {
			return;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("tid", tid);
		values.put("json", json);
		values.put("updatetime", updatetime);

		// Tries an update keyed by tid and inserts only when no row was changed, so one call
		// either refreshes the existing row or creates it.
		int updateCounts = db.update("teacher_info", values, "tid=?",
				new String[] { tid });
		if (updateCounts > 0) {
			Logger.log(TAG, "更新教师个人档案=====>" + updateCounts);
		} else {
			long row = db.insert("teacher_info", null, values);
			Logger.log(TAG, "插入教师个人档案=====>" + row);
		}

		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * 查询教师信息
	 * 
	 * @return 第一个是json，第二个是时间
	 */
	public synchronized String[] queryData(String tid) {
		String[] result = null;
		if (StringUtils.isEmpty(tid)) {
			return null;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return null;
		}
		// The array is created before the query, so a valid tid with no stored row returns a
		// two-element array of nulls, while an empty tid or an unopened database returns null
		// itself.
		result = new String[2];
		Cursor cursor = db.rawQuery(
				"SELECT * FROM teacher_info WHERE tid=? LIMIT 1",
				new String[] { tid });
		if (cursor != null && cursor.moveToNext()) {
			result[0] = cursor.getString(cursor.getColumnIndex("json"));
			// updatetime was written as a long but is read as a string; for example, a stored 1500
			// comes back as "1500", so callers must parse it to get a number.
			result[1] = cursor.getString(cursor.getColumnIndex("updatetime"));
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen())
			db.close();

		return result;
	}

	/**
	 * 删除教师个人档案
	 * 
	 * @param tid
	 */
	public synchronized void deleteData(String tid) {
		if (StringUtils.isEmpty(tid)) {
			return;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		int result = db.delete("teacher_info", "tid = ?", new String[] { tid });
		Logger.log(TAG, "删除教师个人档案=====>" + result);
		if (db != null && db.isOpen())
			db.close();
	}
}
