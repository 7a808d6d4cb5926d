/*
 * Stores per-video download state in the video_download table, one row per url with status,
 * progress and length columns. One lazily created instance is shared, and every data method is
 * synchronized on it. Each method opens its own writable connection through getConnection, runs
 * one statement and closes the connection before returning. If the database cannot be opened, the
 * method returns quietly and changes nothing.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

import java.util.Map;

/**
 * 视频数据DAO类
 */
public class VideoDownloadDAO {
    private static final String TAG = "<VideoDownloadDAO>";

    private static VideoDownloadDAO dao;

    private VideoDownloadDAO() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized VideoDownloadDAO getInstance() {
        if (dao == null) {
            dao = new VideoDownloadDAO();
        }
        return dao;
    }
    
    /**
     * A new DatabaseHelper is built on every call; any failure is logged and null is returned
     * instead of an exception, so callers must check the result.
     */
    public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(
					AppContext.getInstance().getApplicationContext());
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败----->" + e);
		}
		return db;
	}

    public synchronized void insertData(String url, int status) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("status", status);
		// Acts as an upsert: an existing row for the url gets its status replaced and keeps its
		// progress, and only when no row matched is a new row inserted.
		int count = db.update(
				"video_download", values,
				"url=?", new String[]{url});
		if (count > 0) {
			Logger.log(TAG, "更新视频数据成功----->" + url);
		} else {
			// insert returns -1 on failure, otherwise the new row id, so a positive value means
			// the row was written.
			long directoryId = db.insert("video_download",
					null, values);

			// 判断插入是否成功
			if (directoryId > 0) {
				Logger.log(TAG, "插入视频数据成功----->" + url);
			} else {
				Logger.log(TAG, "插入视频数据失败----->" + url);
			}
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
    
    public synchronized void updateData(String url, int status, long progress) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		// Only changes an existing row; for an unknown url nothing is created and the failure is
		// only logged, so insertData must run first.
		values.put("progress", progress);
		values.put("status", status);
		int count = db.update(
				"video_download", values,
				"url=?", new String[]{url});
		if (count > 0) {
			Logger.log(TAG, "更新视频成功----->" + url + "=====" + progress);
		} else {
			Logger.log(TAG, "更新视频失败----->" + url);
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
    
    public synchronized void updateAllStatus(int oldStatus, int status) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		// Every row whose status equals oldStatus gets the new status and progress 0, e.g.
		// updateAllStatus(1, 0) moves all rows in status 1 to status 0 with progress reset.
		values.put("progress", 0l);
		values.put("status", status);
		int count = db.update(
				"video_download", values,
				"status=?", new String[]{oldStatus + ""});
		if (count > 0) {
			Logger.log(TAG, "更新视频所有状态成功----->" + count);
		} else {
			Logger.log(TAG, "更新视频所有状态失败----->" + count);
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
    
    /**
     * Adds one entry per row to each caller-supplied map, keyed by url; the maps are not cleared
     * first and an existing key is overwritten.
     */
    public synchronized void queryAllData(Map statusMap, Map lengthMap) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		Cursor crs = db.rawQuery("SELECT * FROM video_download",
				null);
		if (crs != null) {
			while (crs != null && crs.moveToNext()) {
				String url = crs.getString(crs.getColumnIndex("url"));
				int status = crs.getInt(crs.getColumnIndex("status"));
				// lengthMap receives the value of the length column.
				long progress = crs.getLong(crs.getColumnIndex("length"));
				statusMap.put(url, status);
				lengthMap.put(url, progress);
			}
		}
		// 判断连接是否打开,crs不为空关闭crs
		if (crs != null && !crs.isClosed()) {
			crs.close();
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
    
    public synchronized void deleteData(String url) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		int deleteId = db.delete("video_download", "url=?",
				new String[]{url});
		if (deleteId > 0) {
			Logger.log(TAG, "删除视频成功----->" + url);
		} else {
			Logger.log(TAG, "删除视频失败----->" + url);
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
    
    public synchronized void deleteAllData() {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		// A null where clause deletes every row, and the returned count is only logged.
		int deleteId = db.delete("video_download", null, null);
		if (deleteId > 0) {
			Logger.log(TAG, "删除视频成功----->" + deleteId);
		} else {
			Logger.log(TAG, "删除视频失败----->" + deleteId);
		}
		// 判断数据库是否已经关闭
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
}
