/*
 * Tracks the download state of each resource URL in file_download.db: a hashcode, the total size
 * and a status code. insertData replaces any row for the URL, updateData changes an existing row,
 * queryData reads the status and deleteData removes the row. Every call opens its own connection
 * through getConnection and closes it before returning. The public methods are synchronized on the
 * single shared instance.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.util.Logger;

public class FileDownloadDAO {
	
	private static final String TAG = "<FileDownloadDAO>";
	
	private static FileDownloadDAO dao = null;
	
	private FileDownloadDAO(){
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized FileDownloadDAO getInstance(){
		if(dao == null){
			dao = new FileDownloadDAO();
		}
		return dao;
	}
	
	/**
	 * Opens file_download.db, separate from data.db. Failures are logged and null is returned,
	 * in which case the calling method does nothing.
	 */
	public SQLiteDatabase getConnection(){
		SQLiteDatabase db = null;
		try {
			db = new FileDownloadDBHelper(AppContext.getInstance().getApplicationContext()).getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
		}
		return db;
	}
	
	/**
	 * 插入 资源文件下载状态
	 */
	public synchronized void insertData(String url, double totalsize, int hashcode, int status){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			// 检查是否存在相同的路径
			String sql = "SELECT * FROM data_download WHERE url=?";
			Cursor cursor = db.rawQuery(sql, new String[]{url});
			// url has no unique constraint, so removing any existing row first is what keeps one
			// row per URL.
			if(cursor != null && cursor.moveToNext()){
				// 删除数据
				db.delete("data_download", "url=?", new String[]{url});
			}
			// 添加数据
			ContentValues values = new ContentValues();
			values.put("url", url);
			values.put("hashcode", hashcode);
			values.put("totalsize", totalsize);
			values.put("status", status);
			long id = db.insert("data_download", null, values);
			if(id != -1L){
				Logger.log(TAG, "插入数据成功----->" + url);
			}else{
				Logger.log(TAG, "插入数据失败----->" + url);
			}
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
	
	/**
	 * 更新 资源文件下载状态
	 */
	public synchronized void updateData(String url, double totalsize, int hashcode, int status){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("hashcode", hashcode);
			values.put("totalsize", totalsize);
			values.put("status", status);
			// Changes only rows that already exist. For an unknown URL, count is 0 and nothing is
			// inserted, so insertData has to have run for that URL first.
			int count = db.update("data_download", values, "url=?", new String[]{url});
			if(db != null && db.isOpen()){
				db.close();
			}
			if(count > 0){
				Logger.log(TAG, "更新成功----->" + url + "---" + totalsize);
			}else{
				Logger.log(TAG, "更新失败----->" + url);
			}
		}
	}
	
	/**
	 * 查询 资源文件下载状态
	 */
	public synchronized int queryData(String url, int status){
		// 0 is returned when the URL has no row or the database could not be opened, so a stored
		// status of 0 looks the same as a missing one.
		int storedStatus = 0;
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			String sql = "SELECT * FROM data_download WHERE url=?";
			Cursor cursor = db.rawQuery(sql, new String[]{url});
			if(cursor != null && cursor.moveToNext()){
				storedStatus = cursor.getInt(cursor.getColumnIndex("status"));
			}
			
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return storedStatus;
	}
	
	/**
	 * 删除一条数据
	 */
	public synchronized void deleteData(String url){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			// Removes every row for the URL. A URL with no row simply deletes nothing.
			int count = db.delete("data_download", "url=?", new String[]{url});
			if(db != null && db.isOpen()){
				db.close();
			}
			if(count != -1){
				Logger.log(TAG, "删除成功----->" + url);
			}else{
				Logger.log(TAG, "删除失败----->" + url);
			}
		}
	}
}
