package com.calvera.child.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private static int count(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	/** J74: the manifest's Application sets up the image loader and the cache paths. */
	@Test
	public void applicationSetsUpImageLoaderAndCachePaths() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		assertTrue(AppContext.imageLoader.isInited());
		assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/babynews_json_", AppContext.PATH_BabyNews);
	}

	@Test
	public void upgradeAddsMissingTablesKeepsChatAndClearsOldBabyStates() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("data.db"), null);
		old.execSQL("CREATE TABLE im_msg(_id INTEGER PRIMARY KEY AUTOINCREMENT, bid VARCHAR(20), text TEXT)");
		old.execSQL("CREATE TABLE babys_state(_id INTEGER PRIMARY KEY AUTOINCREMENT, babyID VARCHAR(20))");
		old.execSQL("INSERT INTO im_msg(bid, text) VALUES ('7', 'hello')");
		old.execSQL("INSERT INTO babys_state(babyID) VALUES ('7')");
		old.setVersion(10);
		old.close();

		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		assertEquals(11, db.getVersion());
		assertTrue(count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name IN "
				+ "('send_babynews','video_download','teacher_contacts','v1_babys_state','multimedia')") == 5);
		assertEquals(1, count(db, "SELECT COUNT(*) FROM im_msg"));
		assertEquals(0, count(db, "SELECT COUNT(*) FROM babys_state"));
		db.close();
	}
}
