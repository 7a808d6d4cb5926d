/*
 * Caches a contacts JSON string per class id in the teacher_contacts table. updateData writes it,
 * queryData reads it back and deleteData removes it. Each synchronized method of the shared
 * instance opens a fresh database through getConnection and closes it before returning. An empty
 * class id or JSON is ignored, and when the database cannot be opened, methods do nothing or
 * return null.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

/**
 * 类说明：通讯录DAO
 * 
 */
public class TeacherContactsDAO {
	private static final String TAG = "<TeacherContactsDAO>";
	private static TeacherContactsDAO dao = null;

	private TeacherContactsDAO() {
	}

	public static synchronized TeacherContactsDAO getInstance() {
		if (dao == null) {
			dao = new TeacherContactsDAO();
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
			Logger.log(TAG, "获取数据库连接失败=====>" + e);
		}
		return db;
	}

	/**
	 * 更新班级通讯录，不存在时插入
	 * 
	 * @param classId
	 * @param json
	 */
	public synchronized void updateData(String classId, String json) {
		if (StringUtils.isEmpty(classId) || StringUtils.isEmpty(json)) {
			return;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("classid", classId);
		values.put("json", json);

		// The upsert takes two steps: update first, then insert only when no row matched. Both run
		// under this object's lock, so two calls through this instance cannot both insert for the
		// same class id.
		int updateCounts = db.update("teacher_contacts", values, "classid=?",
				new String[] { classId });
		if (updateCounts > 0) {
			Logger.log(TAG, "更新通讯录=====>" + updateCounts);
		} else {
			long row = db.insert("teacher_contacts", null, values);
			Logger.log(TAG, "插入通讯录=====>" + row);
		}

		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * 查询通讯录
	 * 
	 * @return
	 */
	public synchronized String queryData(String classId) {
		String json = null;
		if (StringUtils.isEmpty(classId)) {
			return null;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return null;
		}
		// LIMIT 1 reads only the first matching row; with no row, json stays null.
		Cursor cursor = db.rawQuery(
				"SELECT * FROM teacher_contacts WHERE classid=? LIMIT 1",
				new String[] { classId });
		if (cursor != null && cursor.moveToNext()) {
			json = cursor.getString(cursor.getColumnIndex("json"));
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen())
			db.close();

		return json;
	}

	/**
	 * 删除通讯录
	 * 
	 * @param classId
	 */
	public synchronized void deleteData(String classId) {
		if (StringUtils.isEmpty(classId)) {
			return;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		int result = db.delete("teacher_contacts", "classid = ?",
				new String[] { classId });
		Logger.log(TAG, "删除通讯录=====>" + result);
		if (db != null && db.isOpen())
			db.close();
	}
}
