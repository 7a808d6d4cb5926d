/*
 * Maps a local file path to its uploaded remote path for the current user, using AppContext.userid
 * as the tid column of the multimedia table. Each method opens its own database, runs one
 * statement and closes it; an empty path or a failed open makes a method do nothing, and the query
 * then returns null.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.StringUtils;
import com.calvera.child.util.Logger;

/**
 * 多媒体信息
 */
public class MultimediaDAO {

	private static final String TAG = "<MultimediaDAO>";

	private static MultimediaDAO dao = null;

	private MultimediaDAO() {

	}

	public static synchronized MultimediaDAO getInstance() {
		if (dao == null) {
			dao = new MultimediaDAO();
		}
		return dao;
	}

	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance()
					.getApplicationContext());
			db = helper.getWritableDatabase();
			return db;
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
			return null;
		}
	}

	/**
	 * 插入/更新单条信息
	 */
	public synchronized void updateData(String localPath, String upYunPath) {
		// Both paths must be non-empty, otherwise nothing is written.
		if (!StringUtils.isEmpty(localPath) && !StringUtils.isEmpty(upYunPath)) {
			SQLiteDatabase db = getConnection();

			if (db != null && db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put("tid", AppContext.userid);
				values.put("localPath", localPath);
				values.put("upyunPath", upYunPath);
				// Upsert keyed on user and local path: the update runs first, and a new row is
				// inserted only when it changed nothing, so each user holds at most one mapping
				// per local path through this method.
				int result_update = db.update(
						"multimedia", values,
						"tid=? AND localPath=?",
						new String[] { AppContext.userid, localPath });
				if (result_update > 0) {
					Logger.log(TAG, "更新路径=====>" + result_update);
				} else {
					long result_insert = db.insert(
							"multimedia", null, values);
					Logger.log(TAG, "插入路径=====>" + result_insert);
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询upyun路径
	 */
	public synchronized String queryData(String localPath) {
		String upYunPath = null;
		if (!StringUtils.isEmpty(localPath)) {
			SQLiteDatabase db = getConnection();

			if (db != null && db.isOpen()) {
				// LIMIT 1 takes the first matching row if there are several.
				String sql = "SELECT upyunPath FROM multimedia WHERE tid=? AND localPath=? LIMIT 1";
				Cursor cursor = db.rawQuery(sql, new String[] {
						AppContext.userid, localPath });
				if (cursor != null && cursor.moveToNext()) {
					 upYunPath = cursor.getString(cursor
							.getColumnIndex("upyunPath"));
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
		// Null when the path is empty, the database cannot be opened, or no row matches.
		return upYunPath;
	}

	/**
	 * 删除路径
	 */
	public synchronized void deleteData(String localPath) {
		if (!StringUtils.isEmpty(localPath)) {
			SQLiteDatabase db = getConnection();
			if (db != null && db.isOpen()) {
				int result = db.delete("multimedia",
						"tid =? AND localPath=?",
						new String[] { AppContext.userid, localPath });
				Logger.log(TAG, "删除路径=====>" + result);

				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
	}
}
