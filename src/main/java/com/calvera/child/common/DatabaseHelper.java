/*
 * Defines the schema of the app's main SQLite file, data.db, and creates its tables through
 * Android's SQLiteOpenHelper. DayCommentDAO and DownLoadDAO build a new helper on every call and
 * ask it for a writable database. That open runs onCreate for a new file, or onUpgrade when the
 * stored version is lower than the one declared here. The tables are local caches: chat messages,
 * outgoing child updates, daily child status records, timetables, class feeds, teacher data, media
 * paths and video download progress. onUpgrade reuses onCreate, so every statement in onCreate
 * must tolerate tables that already exist.
 */
package com.calvera.child.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds only the table definitions and the version; all reading and writing is done by the DAO
 * classes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Names the file in the app's database directory. FileDownloadDBHelper uses a different file,
	 * so the two schemas never share tables.
	 */
	private final static String DB_NAME = "data.db";
	/**
	 * Schema version stored in the database file. Raising it makes the next open call onUpgrade
	 * with the old and new numbers; for example, an install at 10 gets onUpgrade(db, 10, 11).
	 */
	private final static int version = 11;
	
	public DatabaseHelper(Context context) {
		// A null factory selects the default cursor type. The file is not opened or created until
		// getWritableDatabase or getReadableDatabase is called.
		super(context, DB_NAME, null, version);
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so running this against an existing database creates
	 * only the missing tables and leaves existing tables and their rows untouched. onUpgrade
	 * depends on that. VARCHAR and TEXT columns get text affinity, so numbers stored in them, such
	 * as inputtime and formatTime, compare as strings. A row inserted without a send value gets 0
	 * from the default.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * 聊天信息表
		 * _id 主键ID 
		 * text 文字消息
		 * voice 音频消息 
		 * voice_time 音频时长 
		 * inputtime 消息上传时间 
		 * appType 消息类别 1-老师 2-用户 3-系统 4-公告
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS im_msg(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				                                           + "bid VARCHAR(20), "
				                                           + "id INTEGER, "
				                                           + "text TEXT, "
				                                           + "voice VARCHAR(200), "
				                                           + "voice_time INTEGER, "
				                                           + "impact INTEGER, "
				                                           + "appType VARCHAR(50), "
				                                           + "inputtime VARCHAR(13), "
				                                           + "name VARCHAR(50), "
				                                           + "thumb VARCHAR(200), "
				                                           + "msgStatus INTEGER, "
				                                           + "msgStatusFlag VARCHAR(20))");
		
		/*
		* 发送宝贝状态表 
		* _id 主键ID 
		* description 留言json
		* inputtime 上传时间 
		* teaid 老师账号ID 
		* imgs 照片路径集合 
		* music 音乐路径 
		* timecount 音乐时长 
		* teaname 老师名称 
		* teathumb 老师头像 
		* move 视频路径
		* move_img 视频略缩图 
		* movie_length 视频时长 
		* status 状态 
		* babyNames 宝贝名称集合 
		* babyIds 宝贝ID集合 
		* parids 家长ID集合
		* checkedSize 已上传照片数量
		* checkedIds 已上传照片索引集合
		* extra1 扩展保留
		* extra2 扩展保留
		* extra3 扩展保留
		* extra4 扩展保留
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS send_babynews(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				                                                  + "description TEXT, "
				                                                  + "inputtime VARCHAR(13), "
				                                                  + "teaid VARCHAR(10), "
				                                                  + "imgs TEXT, "
				                                                  + "music VARCHAR(150), "
				                                                  + "timecount INTEGER, "
				                                                  + "teaname VARCHAR(15), "
				                                                  + "teathumb VARCHAR(150), "
				                                                  + "move VARCHAR(150), "
				                                                  + "move_img VARCHAR(150), "
				                                                  + "movie_length INTEGER, "
				                                                  + "status INTEGER, "
				                                                  + "babyNames TEXT, "
				                                                  + "babyIds TEXT, "
				                                                  + "parids TEXT, "
				                                                  + "checkedSize INTEGER, "
				                                                  + "checkedIds TEXT, "
				                                                  + "extra1 TEXT, "
				                                                  + "extra2 INTEGER,"
				                                                  + "extra3 TEXT, "
				                                                  + "extra4 INTEGER )");
		
		/*
		 * 宝贝日常状态表 
		 * _id 主键ID
		 * babyID 宝贝唯一标识 
		 * dietetic 饮食 
		 * drink 喝水 
		 * seleep 睡眠 
		 * shit 大便 
		 * temp 体温 
		 * mood 心情 
		 * inputtime 填写时间 
		 * tea_info 老师信息
		 * send 发送标识
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS babys_state(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                  + "babyID INTEGER,"
				                                                  + "dietetic INTEGER,"
				                                                  + "drink INTEGER,"
				                                                  + "seleep INTEGER,"
				                                                  + "shit INTEGER,"
				                                                  + "temp INTEGER,"
				                                                  + "mood INTEGER,"
				                                                  + "inputtime VARCHAR(15),"
				                                                  + "tea_info TEXT," 
				                                                  + "send INTEGER DEFAULT 0)");
		
		/* 
		 * 课表信息缓存
		 * _id 主键ID 
		 * classid 班级ID
		 * starttime 课表开始时间 
		 * endtime 课表结束时间
		 * json 课表内容 
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS kebiao(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                              + "classid VARCHAR(10),"
				                                              + "starttime VARCHAR(13), "
				                                              + "endtime VARCHAR(13),"
				                                              + "json TEXT)");
		/*
		 * 班级动态的消息类型 
		 * _id 主键ID 
		 * classid 班级id
		 * json 本地动态内容 
		 * inputtime 排序字段 
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS classdata_msg(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                  + "classid VARCHAR(10),"
				                                                  + "json TEXT,"
				                                                  + "inputtime INTEGER)");

		/*
		 * 班级动态的日评 
		 * _id 主键ID 
		 * classid 班级id
		 * json 本地动态内容 
		 * inputtime 排序字段 
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS classdata_daycomment(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                          + "classid VARCHAR(10),"
				                                                          + "json TEXT,"
				                                                          + "inputtime INTEGER)");
		/*
		 * 班级动态的考勤 
		 * _id 主键ID
		 * classid 班级id
		 * json 本地动态内容 
		 * inputtime 排序字段
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS classdata_signin(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                        + "classid VARCHAR(10),"
				                                                        + "json TEXT,"
				                                                        + "inputtime INTEGER)");
		
		/**
		 * 视频下载状态表
		 * id 自增主键ID
		 * url 路径
		 * hashcode hashcode
		 * length 长度
		 * status 下载状态
		 * playlength 播放进度
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS video_download(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				                                                  + "url TEXT, "
				                                                  + "hashcode INTEGER,"
				                                                  + "length BIGINT,"
				                                                  + "progress BIGINT, "
				                                                  + "status INTEGER,"
                                                                  + "playlength VARCHAR(15))");
		
		
		/*
		 * 老师数据缓存表
		 * _id 	主键ID
		 * classid 班级id
		 * json 	本地动态内容
		 * inputtime 排序字段
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS teacher_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                        + "classid VARCHAR(10),"
				                                                        + "json TEXT,"
				                                                        + "inputtime INTEGER)");
		
		// Stores one JSON document per teacher id, with its update time. tid has no unique
		// constraint, so keeping a single row per teacher is left to whatever writes this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS teacher_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                    + "tid VARCHAR(10),"
				                                                    + "json TEXT,"
				                                                    + "updatetime INTEGER)");
		
		/*
		 * 媒体文件表
		 * _id 自增主键ID
		 * tid 教师ID
		 * localPath 本地路径
		 * upyunPath 网络路径
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS multimedia(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                  + "tid VARCHAR(10),"
				                                                  + "localPath VARCHAR(200),"
				                                                  + "upyunPath VARCHAR(200),"
				                                                  + "extra1 TEXT,"
				                                                  + "extra2 INTEGER,"
				                                                  + "extra3 TEXT,"
				                                                  + "extra4 INTEGER)");
		
		/*
		 * 宝贝日常状态表
		 * _id 主键ID
		 * babyID 宝贝唯一ID
		 * babyName 宝贝名字
		 * tid 老师ID
		 * class_id 班级ID
		 * dietetic 
		 * drink 
		 * seleep 
		 * shit 
		 * temp 
		 * mood 
		 * inputtime 发送时间
		 * formatTime 格式化时间（时间戳）
		 * updatetime 更新时间
		 * tea_info 老师名称
		 * send 发送标识
		 * content 将要修改的日评
		 * extra1 保留
		 * extra2 保留
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS v1_babys_state(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				                                                      + "babyID TEXT,"
                                                                      + "babyName TEXT,"
                                                                      + "tid VARCHAR(20),"
                                                                      + "class_id VARCHAR(20),"
				                                                      + "dietetic INTEGER,"
				                                                      + "drink INTEGER,"
				                                                      + "seleep INTEGER,"
				                                                      + "shit INTEGER,"
				                                                      + "temp INTEGER,"
				                                                      + "mood INTEGER,"
				                                                      + "inputtime VARCHAR(15),"
				                                                      + "formatTime VARCHAR(15), "
				                                                      + "updatetime VARCHAR(15),"
				                                                      + "tea_info TEXT,"
				                                                      + "send INTEGER DEFAULT 0, "
                                                                      + "content TEXT, "
                                                                      + "extra1 INTEGER, "
                                                                      + "extra2 TEXT)");
	}
	
	/**
	 * The framework calls this inside a transaction when the stored version is below version.
	 * oldVersion and newVersion are not read, so every upgrade path runs the same two steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Creates only the tables missing from the old file. Existing tables are skipped, so a
		// column later added to an existing table's CREATE statement is not added to databases
		// created before that change.
		onCreate(db);
		// Empties the older babys_state table on every upgrade but keeps its structure. It runs
		// after onCreate, so the table is certain to exist. v1_babys_state, which DayCommentDAO
		// uses, keeps its rows.
		db.delete("babys_state", null, null);
	}
}
