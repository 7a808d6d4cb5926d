/*
 * Stores and reads chat messages in the im_msg table through a lazily created singleton whose
 * public methods are synchronized on that instance. Every data method follows the same path:
 * getConnection builds a fresh helper and opens a writable database, the method runs one SQL
 * statement or query, then closes the cursor and the database before returning. When opening
 * fails, getConnection returns null, so writes silently do nothing and queries return an empty
 * list. Rows are keyed for updates and deletes by the pair msgStatus plus msgStatusFlag, and
 * grouped for reading by bid and ordered by inputtime.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.child.bean.IM;
import com.calvera.child.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IMDAO {

	private static final String TAG = "<IMDAO>";

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static IMDAO dao = null;

	private IMDAO() {

	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and build two instances.
	 */
	public static synchronized IMDAO getInstance() {
		if (dao == null) {
			dao = new IMDAO();
		}
		return dao;
	}

	/**
	 * Builds a new DatabaseHelper on every call. Any exception while opening is logged and null is
	 * returned, and every caller then skips its work.
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance()
					.getApplicationContext());
			db = helper.getWritableDatabase();
			// The caller owns the returned handle; each method in this class closes it itself
			// before returning.
			return db;
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
			return null;
		}
	}

	/**
	 * 更新消息状态
	 */
	public synchronized void updateData(String msgStatusFlag, int msgStatus,
			String bid) {
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("msgStatus", msgStatus);
			// The first argument is bound to msgStatus and bid is bound to msgStatusFlag, so only
			// rows matching both are changed.
			int result = db.update("im_msg", values,
					"msgStatus=? AND msgStatusFlag=?",
					new String[] { msgStatusFlag, bid });
			// result is the number of rows changed, zero when nothing matched.
			Logger.log(TAG, "更新结果~" + result);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * 更新整条消息及其状态
	 */
	public synchronized void updateData_All(String oldMsgStatus,
			int msgStatus, IM im) {
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			// Rewrites the content columns and the status but leaves bid and msgStatusFlag as they
			// were. The row is found by its old status plus the IM's own flag, so an IM with flag
			// "f1" stored with status "2" is matched by updateData_All("2", 3, im) and ends with
			// status 3.
			values.put("id", im.getId());
			values.put("text", im.getText());
			values.put("voice", im.getVoice());
			values.put("impact", im.getImpact());
			values.put("voice_time", im.getVoice_time());
			values.put("appType", im.getAppType());
			values.put("inputtime", im.getInputtime());
			values.put("name", im.getName());
			values.put("thumb", im.getThumb());
			values.put("msgStatus", msgStatus);
			int result = db.update("im_msg", values,
					"msgStatus=? AND msgStatusFlag=?",
					new String[] { oldMsgStatus, im.getMsgStatusFlag() });
			Logger.log(TAG, "更新结果~" + result);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * 删除信息
	 */
	public synchronized void deleteData(int msgStatus, String bid) {
		SQLiteDatabase db = getConnection();
		if (db != null && db.isOpen()) {
			int result = db
					.delete("im_msg",
							"msgStatus=? AND msgStatusFlag=?",
							new String[] { msgStatus + "",
									bid });
			Logger.log(TAG, "删除结果~" + result);

			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * 插入多条信息
	 */
	public synchronized void insertData(String bid, List datas) {

		// A null or empty list returns before any connection is opened.
		if (datas != null && datas.size() > 0) {
			SQLiteDatabase db = getConnection();

			if (db != null && db.isOpen()) {
				// One ContentValues is reused for all items; every key is put again on each pass,
				// so no value carries over from the previous item.
				ContentValues values = new ContentValues();
				for (Object data : datas) {
					IM im = (IM) data;
					values.put("bid", bid);
					values.put("id", im.getId());
					values.put("text", im.getText());
					values.put("voice", im.getVoice());
					values.put("voice_time",
							im.getVoice_time());
					values.put("impact",
							im.getImpact());
					values.put("appType",
							im.getAppType());
					values.put("inputtime",
							im.getInputtime());
					values.put("name", im.getName());
					values.put("thumb", im.getThumb());
					values.put("msgStatus",
							im.getMsgStatus());
					values.put("msgStatusFlag",
							im.getMsgStatusFlag());
					// Each row is inserted on its own with no surrounding transaction, so a failed
					// insert, which returns -1, does not stop or undo the others.
					long insert = db.insert("im_msg",
							null, values);
					if (insert != -1) {
						// The log shows the list size and the new rowid, not the item's position
						// in the list.
						Logger.log(TAG, "IM_MSG插入成功----->"
								+ datas.size() + "===" + insert);
					} else {
						Logger.log(TAG, "IM_MSG插入失败----->"
								+ datas.size() + "===" + insert);
					}
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询每个bid最后一条信息
	 */
	public synchronized List queryLastData() {
		// Stays empty when the connection cannot be opened.
		List ims = new ArrayList();
		IM im = null;
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			// Takes, for each bid, the one row with that bid's newest inputtime. Equal times within
			// a bid are settled by the newest rowid, so each bid returns a single row.
			String sql = "select * FROM im_msg where rowid IN (select (select t.rowid from im_msg t where t.bid IS m.bid ORDER BY t.inputtime DESC, t.rowid DESC LIMIT 1) from im_msg m GROUP BY m.bid)";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				im = new IM();
				im.setAppType(cursor.getString(cursor
						.getColumnIndex("appType")));
				// Only this query reads bid into the results; the other queries leave it unset.
				im.setBid(cursor.getString(cursor
						.getColumnIndex("bid")));
				im.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				im.setImpact(cursor.getInt(cursor
						.getColumnIndex("impact")));
				im.setInputtime(cursor
						.getString(cursor
								.getColumnIndex("inputtime")));
				im.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				im.setText(cursor.getString(cursor
						.getColumnIndex("text")));
				im.setThumb(cursor.getString(cursor
						.getColumnIndex("thumb")));
				im.setVoice(cursor.getString(cursor
						.getColumnIndex("voice")));
				im.setVoice_time(cursor.getInt(cursor
						.getColumnIndex("voice_time")));
				im.setMsgStatus(cursor.getInt(cursor
						.getColumnIndex("msgStatus")));
				im.setMsgStatusFlag(cursor
						.getString(cursor
								.getColumnIndex("msgStatusFlag")));
				ims.add(im);
			}

			// The cursor is closed before the database that produced it.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return ims;
	}

	/**
	 * 根据ID查询最近20条信息
	 */
	public synchronized List queryDataById(String bid) {
		List ims = new ArrayList();
		IM im = null;
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			// The inner query takes the 20 newest rows of the bid and the outer one re-sorts them
			// oldest first. With 25 stored rows, the result is rows 6 to 25 in ascending time.
			String sql = "SELECT * FROM (SELECT * FROM im_msg WHERE bid=? ORDER BY inputtime DESC  LIMIT 20) AS temp ORDER BY temp.inputtime ASC";
			Cursor cursor = db.rawQuery(sql, new String[] { bid });
			while (cursor.moveToNext()) {
				im = new IM();
				im.setAppType(cursor.getString(cursor
						.getColumnIndex("appType")));
				im.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				im.setImpact(cursor.getInt(cursor
						.getColumnIndex("impact")));
				im.setInputtime(cursor
						.getString(cursor
								.getColumnIndex("inputtime")));
				im.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				im.setText(cursor.getString(cursor
						.getColumnIndex("text")));
				im.setThumb(cursor.getString(cursor
						.getColumnIndex("thumb")));
				im.setVoice(cursor.getString(cursor
						.getColumnIndex("voice")));
				im.setVoice_time(cursor.getInt(cursor
						.getColumnIndex("voice_time")));
				im.setMsgStatus(cursor.getInt(cursor
						.getColumnIndex("msgStatus")));
				im.setMsgStatusFlag(cursor
						.getString(cursor
								.getColumnIndex("msgStatusFlag")));
				ims.add(im);
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return ims;
	}

	/**
	 * 根据ID查询输入时间之前的信息（最多20条）
	 */
	public synchronized List queryDataByIdAndInputtime(String bid,
			String inputtime) {
		List ims = new ArrayList();
		IM im = null;
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			// Pages backwards through a bid's history: passing the inputtime of the oldest row
			// already shown returns up to 20 older rows, oldest first. Rows whose inputtime equals
			// the passed value are excluded by the strict comparison.
			String sql = "SELECT * FROM (SELECT * FROM im_msg WHERE bid=? AND inputtime<? ORDER BY inputtime DESC LIMIT 20) AS temp ORDER BY temp.inputtime ASC";
			Cursor cursor = db.rawQuery(sql, new String[] { bid, inputtime });
			while (cursor.moveToNext()) {
				im = new IM();
				im.setAppType(cursor.getString(cursor
						.getColumnIndex("appType")));
				im.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				im.setImpact(cursor.getInt(cursor
						.getColumnIndex("impact")));
				im.setInputtime(cursor
						.getString(cursor
								.getColumnIndex("inputtime")));
				im.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				im.setText(cursor.getString(cursor
						.getColumnIndex("text")));
				im.setThumb(cursor.getString(cursor
						.getColumnIndex("thumb")));
				im.setVoice(cursor.getString(cursor
						.getColumnIndex("voice")));
				im.setVoice_time(cursor.getInt(cursor
						.getColumnIndex("voice_time")));
				im.setMsgStatus(cursor.getInt(cursor
						.getColumnIndex("msgStatus")));
				im.setMsgStatusFlag(cursor
						.getString(cursor
								.getColumnIndex("msgStatusFlag")));
				ims.add(im);
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return ims;
	}

	/**
	 * 查询所有IM信息
	 */
	public synchronized List queryAllData() {
		List ims = new ArrayList();
		IM im = null;
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			// No ORDER BY, so rows come back in whatever order SQLite returns them.
			String sql = "SELECT * FROM im_msg";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				im = new IM();
				im.setAppType(cursor.getString(cursor
						.getColumnIndex("appType")));
				im.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				im.setImpact(cursor.getInt(cursor
						.getColumnIndex("impact")));
				im.setInputtime(cursor
						.getString(cursor
								.getColumnIndex("inputtime")));
				im.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				im.setText(cursor.getString(cursor
						.getColumnIndex("text")));
				im.setThumb(cursor.getString(cursor
						.getColumnIndex("thumb")));
				im.setVoice(cursor.getString(cursor
						.getColumnIndex("voice")));
				im.setVoice_time(cursor.getInt(cursor
						.getColumnIndex("voice_time")));
				im.setMsgStatus(cursor.getInt(cursor
						.getColumnIndex("msgStatus")));
				im.setMsgStatusFlag(cursor
						.getString(cursor
								.getColumnIndex("msgStatusFlag")));
				ims.add(im);
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return ims;
	}

	/**
	 * 更新所有自己的头像
	 */
	public synchronized void updateAllThumb(String name, String thumb) {
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("thumb", thumb);
			// Changes only rows with appType "teacher" and this name whose thumb differs from the
			// new one. Rows whose thumb is NULL are not matched, since a comparison with NULL is
			// never true in SQL.
			int result = db.update("im_msg", values,
					"name=? AND appType=? AND thumb !=?",
					new String[] { name, "teacher", thumb });
			Logger.log(TAG, "更新所有自己的头像----->" + result);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * 更新所有状态
	 */
	public synchronized void updateAllData(int oldMsgStatus, int msgStatus) {
		SQLiteDatabase db = getConnection();

		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("msgStatus", msgStatus);
			// Applies to every row with the old status, whatever its bid or flag.
			int result = db.update("im_msg", values,
					"msgStatus=?",
					new String[] { oldMsgStatus + "" });
			Logger.log(TAG, "更新所有状态----->" + result);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
