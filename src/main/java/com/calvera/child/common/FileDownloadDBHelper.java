/*
 * Declares the separate file_download.db database, whose single table, data_download, is read and
 * written by FileDownloadDAO.
 */
package com.calvera.child.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 文件下载的状态 数据库
 */
public class FileDownloadDBHelper extends SQLiteOpenHelper {
	
	private final static String DB_NAME = "file_download.db";
	private final static int version = 1;
	public FileDownloadDBHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 资源文件下载状态
		 * id 自增主键
		 * url 资源路径
		 * hashcode 资源路径hashcode
		 * totalSize 文件大小
		 * status 下载状态
		 */
		db.execSQL("CREATE TABLE data_download(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				                                             + "url TEXT, "
				                                             + "hashcode INTEGER,"
				                                             + "totalsize DOUBLE, "
				                                             + "status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase drops the table and recreates it, discarding every stored download
		// state. The plain CREATE TABLE in onCreate is enough because it runs only on a new file
		// or right after this drop.
		db.execSQL("DROP TABLE IF EXISTS data_download");
		onCreate(db);
	}

}
