/*
 * Keeps locally stored baby-news posts in the send_babynews SQLite table for each teacher id. It
 * inserts rows, counts and lists them by status, updates a row's status or the whole row, and
 * deletes rows. Every data method is synchronized on the one shared instance from getInstance,
 * opens its own database through getConnection and closes it before returning, so no handle is
 * kept between calls. Updates and deletes match rows by the pair teaid and inputtime, and the imgs
 * list is stored as a JSON array string written with fastjson and parsed back on read. When no
 * database can be opened, methods do nothing or return 0 or null.
 */
package com.calvera.child.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：发送宝贝动态DAO
 * 
 */
public class Send_BabyNewsDAO {
	private static final String TAG = "<Send_BabyNewsDAO>";
	/**
	 * Lazily created single instance; getInstance is synchronized, so concurrent first calls still
	 * create only one object.
	 */
	private static Send_BabyNewsDAO dao = null;

	private Send_BabyNewsDAO() {
	}

	public static synchronized Send_BabyNewsDAO getInstance() {
		if (dao == null) {
			dao = new Send_BabyNewsDAO();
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
			// A new DatabaseHelper is built on every call from the application context; any
			// exception while opening is logged and null is returned, and every caller checks for
			// null or a closed handle before using it.
			DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance()
					.getApplicationContext());
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			Logger.log(TAG, "打开数据库失败=====>" + e);
		}
		return db;
	}

	/**
	 * 插入发送动态数据
	 * 
	 * @param bean
	 *            要存到db的动态
	 */
	public synchronized void insertData(SendBabyNews bean) {
		// A null bean is ignored, so nothing is written.
		if (bean == null) {
			return;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("status", bean.getStatus());
		values.put("description", bean.getDescription());
		values.put("inputtime", bean.getInputtime());
		values.put("teaid", bean.getTeaid());
		// Images are written only when the list has at least one entry. A null or empty list
		// leaves imgs out of the values, and a serialization failure is printed and also leaves it
		// out, while the rest of the row is still inserted.
		if (bean.getImgs() != null && bean.getImgs().size() > 0) {
			try {
				values.put("imgs", JSON.toJSONString(bean.getImgs()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		values.put("music", bean.getMusic());
		values.put("timecount", bean.getTimecount());
		values.put("teaname", bean.getTeaname());
		values.put("teathumb", bean.getTeathumb());
		values.put("move", bean.getMove());
		values.put("move_img", bean.getMove_img());
		values.put("movie_length", bean.getMovie_length());
		values.put("babyNames", bean.getBabyNames());
		values.put("babyIds", bean.getBabyIds());
		values.put("parids", bean.getParids());
		values.put("checkedSize", bean.getCheckedSize());
		values.put("checkedIds", bean.getCheckedIds());

		// insert returns the new row id, or -1 on failure, which is why success is tested as row
		// >= 0.
		long row = db.insert("send_babynews", null, values);
		if (row >= 0) {
			Logger.log(TAG, "发送动态插入成功----->" + row);
		} else {
			Logger.log(TAG, "发送动态插入失败----->" + row);
		}
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * 统计状态大于1的动态
	 * */
	public synchronized int countsData(String teaId) {
		// Counts this teacher's rows whose status is greater than 1; an empty teacher id returns 0
		// without opening the database.
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return 0;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return 0;
		}
		int counts = 0;
		// rawQuery only takes string arguments, so the bound limit is the string "1". COUNT(*)
		// with no GROUP BY yields exactly one row, so the first moveToNext reads the count.
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM send_babynews WHERE teaid=? AND status>?",
						new String[] { teaId , "1"});
		// If the cursor is null or empty, counts stays 0.
		if (cursor != null && cursor.moveToNext()) {
			counts = cursor.getInt(0);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return counts;
	}
	/**
	 * 通过状态统计数据
	 * @param status 状态
	 * */
	public synchronized int countsDataByStatus(String teaId,int status) {
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return 0;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return 0;
		}
		int counts = 0;
		// The int status is turned into a string by status + "" for binding; for example, status 3
		// binds "3" and counts this teacher's rows whose status equals 3.
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM send_babynews WHERE teaid=? AND status=?",
						new String[] { teaId,status + "" });
		if (cursor != null && cursor.moveToNext()) {
			counts = cursor.getInt(0);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return counts;
	}
	/**
	 * Counts this teacher's rows whose status is neither 9 nor 1. Those two values are written
	 * into the SQL text, so only the teacher id is bound.
	 */
	public synchronized int countsDataExcludeNoSendAndSuccess(String teaId) {
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return 0;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return 0;
		}
		int counts = 0;
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM send_babynews WHERE teaid=? AND status NOT IN (9,1)",
						new String[] { teaId });
		if (cursor != null && cursor.moveToNext()) {
			counts = cursor.getInt(0);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return counts;
	}
	/**
	 * 查询状态不为9和1的所有动态
	 * @return
	 */
	public synchronized List queryAllDataExcludeNoSendAndSuccess(String teaId) {
		// An empty teacher id or an unopened database returns null, while a query with no matching
		// rows returns an empty list, so callers must handle both.
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return null;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return null;
		}
		List infoList = null;

		// Rows come newest first by inputtime and use the same status filter as
		// countsDataExcludeNoSendAndSuccess, leaving out statuses 9 and 1.
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM send_babynews WHERE teaid=? AND status NOT IN (9,1) ORDER BY inputtime DESC",
						new String[] { teaId });
		infoList = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
				// Each column is looked up by name, so the mapping does not depend on the table's
				// column order; _id is read too, so each bean carries its row id.
				SendBabyNews bean = new SendBabyNews();
				bean.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				bean.setInputtime(cursor.getString(cursor
						.getColumnIndex("inputtime")));
				bean.setMove(cursor.getString(cursor.getColumnIndex("move")));
				bean.setMove_img(cursor.getString(cursor
						.getColumnIndex("move_img")));
				bean.setMovie_length(cursor.getInt(cursor
						.getColumnIndex("movie_length")));
				bean.setMusic(cursor.getString(cursor.getColumnIndex("music")));
				bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				bean.setTeaid(cursor.getString(cursor.getColumnIndex("teaid")));
				bean.setTeaname(cursor.getString(cursor
						.getColumnIndex("teaname")));
				bean.setTeathumb(cursor.getString(cursor
						.getColumnIndex("teathumb")));
				bean.setTimecount(cursor.getInt(cursor
						.getColumnIndex("timecount")));
				bean.setBabyNames(cursor.getString(cursor
						.getColumnIndex("babyNames")));
				bean.setBabyIds(cursor.getString(cursor
						.getColumnIndex("babyIds")));
				bean.setParids(cursor.getString(cursor.getColumnIndex("parids")));
				bean.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
				bean.setCheckedSize(cursor.getInt(cursor
						.getColumnIndex("checkedSize")));
				bean.setCheckedIds(cursor.getString(cursor
						.getColumnIndex("checkedIds")));
				String imgString = cursor.getString(cursor
						.getColumnIndex("imgs"));
				
				// A null or empty imgs value leaves the bean's image list unset. Malformed JSON is
				// printed and gives an empty list instead of failing the whole query, and a valid
				// array such as ["a","b"] is copied into a new ArrayList of two entries.
				if(!StringUtils.isEmpty(imgString)){
					List<String> imgList;
					try {
						imgList = JSON.parseArray(imgString, String.class);
					} catch (Exception e) {
						imgList = null;
						e.printStackTrace();
					}
					ArrayList<String> imgsList = new ArrayList<String>();
					if (imgList != null) {
						imgsList.addAll(imgList);
					}
					bean.setImgs(imgsList);
				
			}
			infoList.add(bean);

		}
		// The cursor is closed before the database it was read from.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return infoList;
	}

	/**
	 * 按状态查询所有动态数据
	 * @param status
	 *            状态
	 * @return
	 */
	public synchronized List queryAllDataByStatus(String teaId,int status) {
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return null;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return null;
		}
		List infoList = null;

		// Uses the same row mapping as queryAllDataExcludeNoSendAndSuccess, but keeps one exact
		// status, bound as a string, again ordered newest inputtime first.
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM send_babynews WHERE teaid=? AND status=? ORDER BY inputtime DESC",
						new String[] { teaId,  status + "" });
		infoList = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
				SendBabyNews bean = new SendBabyNews();
				bean.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				bean.setInputtime(cursor.getString(cursor
						.getColumnIndex("inputtime")));
				bean.setMove(cursor.getString(cursor.getColumnIndex("move")));
				bean.setMove_img(cursor.getString(cursor
						.getColumnIndex("move_img")));
				bean.setMovie_length(cursor.getInt(cursor
						.getColumnIndex("movie_length")));
				bean.setMusic(cursor.getString(cursor.getColumnIndex("music")));
				bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				bean.setTeaid(cursor.getString(cursor.getColumnIndex("teaid")));
				bean.setTeaname(cursor.getString(cursor
						.getColumnIndex("teaname")));
				bean.setTeathumb(cursor.getString(cursor
						.getColumnIndex("teathumb")));
				bean.setTimecount(cursor.getInt(cursor
						.getColumnIndex("timecount")));
				bean.setBabyNames(cursor.getString(cursor
						.getColumnIndex("babyNames")));
				bean.setBabyIds(cursor.getString(cursor
						.getColumnIndex("babyIds")));
				bean.setParids(cursor.getString(cursor.getColumnIndex("parids")));
				bean.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
				bean.setCheckedSize(cursor.getInt(cursor
						.getColumnIndex("checkedSize")));
				bean.setCheckedIds(cursor.getString(cursor
						.getColumnIndex("checkedIds")));
				String imgString = cursor.getString(cursor
						.getColumnIndex("imgs"));
				
				if(!StringUtils.isEmpty(imgString)){
					List<String> imgList;
					try {
						imgList = JSON.parseArray(imgString, String.class);
					} catch (Exception e) {
						imgList = null;
						e.printStackTrace();
					}
					ArrayList<String> imgsList = new ArrayList<String>();
					if (imgList != null) {
						imgsList.addAll(imgList);
					}
					bean.setImgs(imgsList);
				
			}
			infoList.add(bean);

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return infoList;
	}

	/**
	 * 统计指定状态的动态条数
	 * @param status 状态值
	 * */
	public synchronized int countsData(String teaId,int status) {
		if (StringUtils.isEmpty(teaId)) {
			Logger.log(TAG, "teaid=====>" + teaId);
			return 0;
		}
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return 0;
		}
		int counts = 0;
		// Gives the same count as countsDataByStatus, counting by _id instead of *, and also logs
		// the result.
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(_id) FROM send_babynews WHERE teaid=? AND status=?",
						new String[] { teaId,  status + "" });
		if (cursor != null && cursor.moveToNext()) {
			counts = cursor.getInt(0);
			Logger.log(TAG, "统计动态数据=====>" + counts);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		return counts;
	}

	/**
	 * 删除数据
	 * 
	 * @param bean
	 */
	public synchronized void deleteData(SendBabyNews bean) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		// Deletes every row with this teacher id and inputtime, the same key the update methods
		// use. A null inputtime is bound as the text "null" by the string concatenation.
		int result = db.delete(
				"send_babynews",
				"teaid=? AND inputtime=?",
				new String[] { bean.getTeaid(), bean.getInputtime() + "" });
		Logger.log(TAG, "删除发送动态----->" + result);

		if (db != null && db.isOpen())
			db.close();
	}
	/**
	 * 更新状态
	 * 
	 * @param bean
	 */
	public synchronized void updateStatus(SendBabyNews bean) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		// Only the status column changes. The number of matched rows is logged, and nothing is
		// inserted when none match.
		values.put("status", bean.getStatus());

		int updateCounts = db.update("send_babynews", values,
				"teaid=? AND inputtime=?",
				new String[] { bean.getTeaid(), bean.getInputtime() + "" });
		Logger.log(TAG, "更新结果----->" + updateCounts);
		if (db != null && db.isOpen())
			db.close();
	}
	/**
	 * 更新动态数据，更新失败时改为插入
	 * 
	 * @param bean
	 *            要存到db的动态
	 */
	public synchronized void updateData(SendBabyNews bean) {
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		// Unlike insertData, an empty image list writes an empty string to imgs, so images stored
		// earlier in the matched row are cleared.
		ContentValues values = new ContentValues();
		values.put("status", bean.getStatus());
		values.put("description", bean.getDescription());
		values.put("inputtime", bean.getInputtime());
		values.put("teaid", bean.getTeaid());
		if (bean.getImgs() != null && bean.getImgs().size() > 0) {
			try {
				values.put("imgs", JSON.toJSONString(bean.getImgs()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			values.put("imgs", "");
		}
		values.put("music", bean.getMusic());
		values.put("timecount", bean.getTimecount());
		values.put("teaname", bean.getTeaname());
		values.put("teathumb", bean.getTeathumb());
		values.put("move", bean.getMove());
		values.put("move_img", bean.getMove_img());
		values.put("movie_length", bean.getMovie_length());
		values.put("babyNames", bean.getBabyNames());
		values.put("babyIds", bean.getBabyIds());
		values.put("parids", bean.getParids());
		values.put("checkedSize", bean.getCheckedSize());
		values.put("checkedIds", bean.getCheckedIds());

		// Every listed column, including teaid and inputtime, is overwritten in the rows whose key
		// matches the bean's current teaid and inputtime.
		int updateCounts = db.update("send_babynews", values,
				"teaid=? AND inputtime=?",
				new String[] { bean.getTeaid(), bean.getInputtime() + "" });
		Logger.log(TAG, "更新结果----->" + updateCounts);
		// The handle is closed before any fallback insert, because insertData opens its own
		// connection. Calling insertData from here works because Java monitors are reentrant and
		// both methods lock the same instance.
		if (db != null && db.isOpen())
			db.close();
		// When no row matched, the bean's inputtime is replaced with the current time in
		// milliseconds before inserting, so the caller's bean ends up holding the new key.
		if (updateCounts <= 0) {
			Logger.log(TAG, "更新失败后改为插入，并修改数据时间=====>");
			bean.setInputtime(System.currentTimeMillis() + "");
			insertData(bean);
		}
	}
	/**
	 * 将所有旧状态的数据更新为新状态
	 * @param oldStatus 旧状态
	 * @param newStatus 新状态
	 */
	public synchronized void updateAllStatus(int oldStatus,int newStatus) {
		// Changes oldStatus to newStatus in every row for every teacher, with no teaid filter; for
		// example, oldStatus 2 and newStatus 0 turn all status-2 rows into status-0 rows.
		SQLiteDatabase db = getConnection();
		if (db == null || !db.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("status", newStatus);

		int updateCounts = db.update("send_babynews", values,
				"status=?",
				new String[] { oldStatus + "" });
		Logger.log(TAG, "更新结果----->" + updateCounts);
		if (db != null && db.isOpen())
			db.close();
	
	}
}
