/*
 * A singleton store for per-baby daily state rows in the babys_state table, keyed by babyID plus
 * inputtime. Every public call opens its own writable connection through getConnection, does its
 * work, and closes the connection. The data methods are synchronized on the single instance, so
 * they run one at a time. update writes a row, inserting it when no row matches; query reads one
 * row; queryState lists all rows for a day whose send flag is 1.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.bean.BabyState;
import com.calvera.child.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BabyStateDao {
	private static final String TAG = "<BabyStateDao>";
	private static BabyStateDao dao = null;

	private BabyStateDao() {
	}

	/**
	 * Being synchronized means concurrent first calls still create only one instance.
	 */
	public static synchronized BabyStateDao getInstance() {
		if (dao == null) {
			dao = new BabyStateDao();
		}
		return dao;
	}

	/**
	 * 得到SQLiteDatabase数据库链接
	 * 
	 * @return
	 */
	public SQLiteDatabase getConnection() {
		// Returns null if the helper or the open fails. The exception is logged, and callers then
		// skip their work.
		SQLiteDatabase db = null;
		// A new DatabaseHelper is built on every call. It needs AppContext.getInstance() to be
		// non-null.
		try {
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
	 * @param babyID
	 * @param state
	 * @param inputTime
	 */
	public synchronized void update(String babyID, BabyState state,
			String inputTime) {
		// If no connection is available, the method returns without writing anything.
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			// Indexes 0 to 5 map to dietetic, drink, seleep, shit, temp and mood. query and
			// queryState pass the columns back to the constructor in this same order.
			values.put("dietetic", state.getState(0));
			values.put("drink", state.getState(1));
			values.put("seleep", state.getState(2));
			values.put("shit", state.getState(3));
			values.put("temp", state.getState(4));
			values.put("mood", state.getState(5));
			values.put("send", state.getSend());
			values.put("tea_info", state.getTea_info());

			// The values leave out babyID and inputtime because they are the match key. A count of
			// 0 means this baby has no row yet for that time.
			int count = db.update("babys_state", values, "babyID=? and inputtime=?",
					new String[] { babyID, inputTime });
			if (count <= 0) {// 未更新到数据，插入
				Logger.log(TAG, "插入数据=====>" + babyID);
				// The insert has to supply the key columns that the update left out. Every value
				// is bound as a string, for example state 2 becomes "2".
				db.execSQL("insert into babys_state (babyID,dietetic,drink,seleep,shit,temp,mood,inputtime,send,tea_info) values (?,?,?,?,?,?,?,?,?,?)", new String[]{
				babyID, state.getState(0)+"", state.getState(1)+"", state.getState(2)+"", state.getState(
				3)+"", state.getState(4)+"", state.getState(5)+"", inputTime, state.getSend()+"", state.getTea_info()
				});

			} else {
				Logger.log(TAG, "更新数据=====>" + babyID);
			}
			// The connection is closed only inside the branch where it was opened.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

	}

	/**
	 * 查询数据
	 * 
	 * @param babyid
	 * @param inputTime
	 * @return
	 */
	public synchronized BabyState query(String babyid, String inputTime) {
		// Returns null when there is no connection or no matching row.
		SQLiteDatabase db = getConnection();
		BabyState state=null;
		if (db != null && db.isOpen()) {
			Cursor res = db.rawQuery(
					"select * from babys_state where babyID=? and inputtime=?",
					new String[] { babyid, inputTime });
			// Only the first matching row is read, even if a baby has more than one row for the
			// same time.
			if(res.moveToFirst()){
				int dietetic=res.getInt(res.getColumnIndex("dietetic"));
				int drink=res.getInt(res.getColumnIndex("drink"));
				int seleep=res.getInt(res.getColumnIndex("seleep"));
				int shit=res.getInt(res.getColumnIndex("shit"));
				int temp=res.getInt(res.getColumnIndex("temp"));
				int mood=res.getInt(res.getColumnIndex("mood"));
				state=new BabyState(dietetic, drink, seleep, shit, temp, mood);
				
				String tea_info = res.getString(res.getColumnIndex("tea_info"));
				state.setTea_info(tea_info);
				
				String babyid1 = res.getString(res.getColumnIndex("babyID"));
				state.setBabyID(babyid1);
				
				int send = res.getInt(res.getColumnIndex("send"));
				state.setSend(send);
				
				// The cursor is closed here when a row was found. The isClosed check below avoids
				// a second close and still covers the case with no row.
				res.close();
			}
			if (res != null && !res.isClosed()) {
				res.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return state;

	}
	
	
	
	/**
	 * 查询所有宝宝当天状态待发送的数据
	 * 
	 * @param inputTime
	 */
	public synchronized List queryState(String inputTime) {
		// Returns an empty list when no row matches, but null when no connection could be opened.
		// Callers must handle both cases.
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			Cursor res = db.rawQuery("select * from babys_state where inputtime=? and send=1", new String[]{
			inputTime
			});
			
			List list = new ArrayList();
			int dietetic,drink,seleep,shit,temp,mood;
			// Each row becomes its own BabyState, with the same column order, teacher info, baby
			// id and send flag as in query.
			while (res.moveToNext()) {
				dietetic=res.getInt(res.getColumnIndex("dietetic"));
				drink=res.getInt(res.getColumnIndex("drink"));
				seleep=res.getInt(res.getColumnIndex("seleep"));
				shit=res.getInt(res.getColumnIndex("shit"));
				temp=res.getInt(res.getColumnIndex("temp"));
				mood=res.getInt(res.getColumnIndex("mood"));
				BabyState state=new BabyState(dietetic, drink, seleep, shit, temp, mood);
				
				String tea_info = res.getString(res.getColumnIndex("tea_info"));
				state.setTea_info(tea_info);
				
				String babyid = res.getString(res.getColumnIndex("babyID"));
				state.setBabyID(babyid);
				
				int send = res.getInt(res.getColumnIndex("send"));
				state.setSend(send);
				
				
				list.add(state);
			}
			if (res != null && !res.isClosed()) {
				res.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
			return list;
		}
		return null;

	}

}
