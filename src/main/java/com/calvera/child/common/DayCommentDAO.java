/*
 * Stores daily status records for children in the v1_babys_state table of data.db and reads them
 * back for the signed-in teacher: meals, water, sleep, stool, temperature and mood. Each public
 * method opens its own connection through getConnection, runs one statement or query, then closes
 * the cursor and the database before returning. The send column is 1 for a record whose isSend()
 * was true and 0 otherwise, and most reads and deletes filter on it. Rows are tied to a teacher
 * through tid, which is filled from AppContext.userid when that is set.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.bean.DayComment;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 日评数据表操作类
 */
public class DayCommentDAO {
	
	private static final String TAG = "<DayCommentDAO>";
	
	/**
	 * The single shared instance, created lazily by getInstance. Its methods are synchronized on
	 * it, so only one operation of this DAO runs at a time.
	 */
	private static DayCommentDAO dao = null;
	
	private DayCommentDAO(){
	}
	
	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create
	 * an instance.
	 */
	public static synchronized DayCommentDAO getInstance(){
		if(dao == null){
			dao = new DayCommentDAO();
		}
		return dao;
	}
	
	/**
	 * Builds a new helper and opens data.db on every call. Any failure is logged and null is
	 * returned, and callers then do nothing. Each caller closes the database before returning, and
	 * all methods are synchronized on this single instance.
	 */
	public synchronized SQLiteDatabase getConnection(){
		SQLiteDatabase db = null;
		try {
			db = new DatabaseHelper(AppContext.getInstance().getApplicationContext()).getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
		}
		return db;
	}
	
	/**
	 * 修改 发送状态
	 */
	public synchronized void update(long _id, int send){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("send", send);
			// Targets one row by primary key. count is 0 when that _id no longer exists, and
			// nothing further happens in that case.
			int count = db.update("v1_babys_state", values, "_id = ?", new String[]{Long.toString(_id)});
			Logger.log(TAG, "更新发送状态=====>" + count);
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
	
	/**
	 * 新增|修改 历史记录数据
	 */
	public synchronized void update(DayCommentLocal comment){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			ContentValues values = new ContentValues();
			// When no user is signed in, tid is left out. An insert then stores a null tid, so the
			// row never matches the list query's tid = ? filter; an update keeps the tid already
			// stored.
			if(AppContext.userid != null){
				values.put("tid", AppContext.userid);
			}
			values.put("dietetic", comment.getDinner());  //用餐
			values.put("drink", comment.getWater()); //饮水        
			values.put("seleep", comment.getSleep()); //睡眠       
			values.put("shit", comment.getShit());     //便便 
			values.put("temp", comment.getTw());       //体温
			values.put("mood", comment.getMood());    //心情
			values.put("send", comment.isSend() ? 1 : 0);
			values.put("tea_info", comment.getTea_info());
			values.put("babyID", comment.getBabyids());
			values.put("babyName", comment.getBabynames());
			values.put("class_id", comment.getClass_id());
			values.put("inputtime", comment.getInputtime());
			values.put("formatTime", comment.getFormatTime());
			values.put("updatetime", comment.getUpdatetime());
			long _id = comment.get_id();
			// -1 marks a record that has never been stored, so it is inserted directly and gets an
			// autoincremented _id.
			if(_id == -1l){
				db.insert("v1_babys_state", null, values);
				Logger.log(TAG, "插入数据=====>" + comment.getBabyids() + "===" + comment.getFormatTime());
			}else{
				// The update must match both _id and inputtime, so a stored row whose inputtime
				// differs is not overwritten. When nothing matches, the values are inserted
				// instead, and because _id is not among the values the new row gets a fresh _id.
				// For example, _id 7 with a changed inputtime leaves row 7 as it is and adds a new
				// row.
				int count = db.update("v1_babys_state", values, "_id = ? AND inputtime = ?", new String[]{Long.toString(_id), Long.toString(comment.getInputtime())});
				if(count <= 0){
					db.insert("v1_babys_state", null, values);
					Logger.log(TAG, "插入数据=====>" + comment.getBabyids() + "===" + comment.getFormatTime() + "=" + count);
				}else{
					Logger.log(TAG, "更新数据=====>" + comment.getBabyids() + "===" + comment.getFormatTime() + "=" + count);
				}
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
	
	/**
	 * 查询日评
	 * @return
	 */
	public synchronized DayComment query(String babyid, long formatTime, int send){
		DayComment comment = null;
		Logger.log(TAG, "查询=====>" + formatTime);
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			String sql = "SELECT * FROM v1_babys_state WHERE " +
					"babyID LIKE ? AND " +
					"send = ? AND " +
					"formatTime = ?" +
					" LIMIT 1";
			// The pattern finds the id only as a whole entry of a comma-separated babyID list that
			// starts and ends with a comma. For example, babyid 12 matches ",5,12," but not
			// ",112,". Only the first matching row for that formatTime and send state is read.
			Cursor cursor = db.rawQuery(sql, new String[]{"%," + babyid + ",%", Integer.toString(send), Long.toString(formatTime)});
			if(cursor != null && cursor.moveToFirst()){
				int dietetic = cursor.getInt(cursor.getColumnIndex("dietetic"));
				int drink = cursor.getInt(cursor.getColumnIndex("drink"));
				int seleep = cursor.getInt(cursor.getColumnIndex("seleep"));
				int shit = cursor.getInt(cursor.getColumnIndex("shit"));
				int temp = cursor.getInt(cursor.getColumnIndex("temp"));
				int mood = cursor.getInt(cursor.getColumnIndex("mood"));
				comment = new DayComment(dietetic, drink, seleep, shit, temp, mood);
				comment.setTea_info(cursor.getString(cursor.getColumnIndex("tea_info")));
			}
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		// Null when the database could not be opened or no row matched.
		return comment;
	}
	
	/**
	 * 查询最新的一条数据的_id 本地的
	 * @return
	 */
	public synchronized long queryNewId() {
		// -1 means the table is empty or could not be opened. It is the same value that
		// update(DayCommentLocal) treats as a never-stored record.
		long _id = -1l;
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			String sql = "SELECT _id FROM v1_babys_state ORDER BY _id DESC LIMIT 1";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				_id = cursor.getLong(0);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return _id;
	}
	
	/**
	 * 查询消息
	 * type  1：刷新   2:向上加载    3：向下加载      
	 */
	public synchronized List query(int type, long inputTime, int send){
		// With no signed-in teacher there is nothing to filter tid on, so null is returned before
		// the database is opened.
		if(AppContext.userid == null){
			return null;
		}
		List list = null;
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			String sql_top = "SELECT * FROM v1_babys_state WHERE tid = ? AND send = ? ORDER BY inputtime DESC";
			// inputtime has text affinity, so the < and > tests and the ordering compare strings.
			// They follow numeric order only while every stored time has the same number of
			// digits.
			String sql_down = "SELECT * FROM v1_babys_state WHERE tid = ? AND send = ? AND inputtime < ? ORDER BY inputtime DESC LIMIT 30";
			String sql_load = "SELECT * FROM v1_babys_state WHERE tid = ? AND send = ? AND inputtime > ? ORDER BY inputtime DESC";
			Cursor cursor = null;
			// An inputTime of 0 loads the full list whatever the type. Otherwise, type 1 reloads
			// everything, type 2 fetches every row newer than inputTime, and type 3 fetches at
			// most 30 rows older than it. Any other type leaves cursor null, and the method
			// returns null. All three queries put the newest row first.
			if(inputTime == 0l){
				cursor = db.rawQuery(sql_top, new String[]{AppContext.userid, Integer.toString(send)});
			}else{
				switch (type) {
				case 1:
					cursor = db.rawQuery(sql_top, new String[]{AppContext.userid, Integer.toString(send)});
					break;
				case 2:
					cursor = db.rawQuery(sql_load, new String[]{AppContext.userid, Integer.toString(send), Long.toString(inputTime)});
					break;
				case 3:
					cursor = db.rawQuery(sql_down, new String[]{AppContext.userid, Integer.toString(send), Long.toString(inputTime)});
					break;
				}
			}
			// An empty result gives null rather than an empty list, so null covers no rows, no
			// connection and an unknown type alike.
			if(cursor != null && cursor.getCount() > 0){
				list = new ArrayList();
				// A fresh cursor sits before its first row, so moveToNext visits every row
				// starting from the first.
				while (cursor.moveToNext()) {
					DayCommentLocal local = new DayCommentLocal(cursor.getLong(cursor.getColumnIndex("_id")),           //_id
							                                    cursor.getString(cursor.getColumnIndex("babyID")),     //babyid
							                                    cursor.getString(cursor.getColumnIndex("class_id")),   //class_id
							                                    cursor.getString(cursor.getColumnIndex("babyName")),  //babyname
							                                    cursor.getString(cursor.getColumnIndex("tea_info")),  //tea_info
							                                    cursor.getInt(cursor.getColumnIndex("dietetic")),         //dietetic
							                                    cursor.getInt(cursor.getColumnIndex("drink")),         //water
							                                    cursor.getInt(cursor.getColumnIndex("seleep")),     //seleep
							                                    cursor.getInt(cursor.getColumnIndex("shit")),    //shit
							                                    cursor.getInt(cursor.getColumnIndex("temp")),     //temp
							                                    cursor.getInt(cursor.getColumnIndex("mood")),     //mood
							                                    cursor.getLong(cursor.getColumnIndex("inputtime")),   //inputtime
							                                    cursor.getLong(cursor.getColumnIndex("formatTime")),  //formatTime
							                                    cursor.getLong(cursor.getColumnIndex("updatetime")));  //updatetime
					list.add(local);
				}
			}
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return list;
	}
	
	/**
	 * 删除日评本地缓存
	 */
	public synchronized void deleteData(int send, long formatTime){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			// Removes records in the given send state whose formatTime is below the cutoff.
			// formatTime has text affinity, so this is a string comparison, the same as for
			// inputtime.
			int count = db.delete("v1_babys_state", "send = ? AND formatTime < ?", new String[]{Integer.toString(send), Long.toString(formatTime)});
			Logger.log(TAG, "删除日评=====>" + count);
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
	
	/**
	 * 根据_id删除数据
	 */
	public synchronized void deleteDataById(long _id) {
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			// Only an unsent record (send 0) can be removed this way. A row already marked sent is
			// kept, and count is 0.
			int count = db.delete("v1_babys_state", "send = ? AND _id = ?", new String[] { Integer.toString(0), Long.toString(_id) });
			Logger.log(TAG, "删除日评=====>" + count);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
	
	/**
	 * 删除所有缓存数据
	 */
	public synchronized void deleteAllData(){
		SQLiteDatabase db = getConnection();
		if(db != null && db.isOpen()){
			// Clears every record for every teacher, sent or not.
			int count = db.delete("v1_babys_state", null, null);
			Logger.log(TAG, "删除日评=====>" + count);
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	}
}
