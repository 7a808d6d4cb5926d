/*
 * Keeps one record per video URL with its total size in data.db and reads that size back by URL.
 * insertData_video replaces any earlier record for the same URL, and queryTotalsize_video returns
 * the stored size. Each method opens and closes its own connection.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DownLoadDAO {
	
	private static DownLoadDAO dao = null;
	
	private DownLoadDAO(){
	}
	
	public static DownLoadDAO getInstance(){
		if(dao == null){
			dao = new DownLoadDAO();
		}
		return dao;
	}
	
	/**
	 * Any exception is dropped without logging and null is returned. The calling method then skips
	 * its work and returns its default value.
	 */
	public SQLiteDatabase getConnection(){
		SQLiteDatabase db = null;
		try {
			db = new DatabaseHelper(AppContext.getInstance().getApplicationContext()).getWritableDatabase();
		} catch (Exception e) {
		}
		return db;
	}
	
	/**
	 * 添加视频下载
	 */
	public synchronized long insertData_video(String url, double totalsize){
		SQLiteDatabase db = getConnection();
		long id = -1L;
		if(db != null && db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("url", url);
			values.put("totalsize", totalsize);
			values.put("inputtime", System.currentTimeMillis() + "");
			// 检查是否已存在相同路径的记录
			String sql = "SELECT id FROM download_video WHERE url=?";
			Cursor cursor = db.rawQuery(sql, new String[]{url});
			// Deleting first means this method leaves at most one row per URL. The id returned is
			// the new row's id, or -1 when the insert fails or the database could not be opened.
			if (cursor != null && cursor.moveToNext()) {
				sql = "DELETE FROM download_video WHERE url=?";
				db.execSQL(sql, new Object[] { url });
			}
			id = db.insert("download_video", null, values);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return id;
	}
	
	/**
	 * 查询路径对应的文件大小
	 */
	public synchronized double queryTotalsize_video(String url){
		// -1.0 is returned when no record exists for the URL or the database could not be opened.
		double totalsize = -1.0d;
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			String sql = "SELECT totalsize FROM download_video WHERE url=?";
			Cursor cursor = db.rawQuery(sql, new String[]{url});
			if(cursor != null && cursor.moveToNext()){
				totalsize = cursor.getDouble(cursor.getColumnIndex("totalsize"));
			}
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return totalsize;
	}
}
