package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.view.ClassItemView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeworkAndTimetableTest extends AppFlow {

	/** From the start as wang: login, the guide, the main menu and the cell with this tag. */
	static <T extends Activity> T openCell(int tag, Class<T> expected) {
		MainMenuActivity menu = menuAfterGuide("wang", "secret1");
		find(menu.getWindow().getDecorView(), v -> Integer.valueOf(tag).equals(v.getTag())).performClick();
		return next(menu, expected);
	}

	static void clickText(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))
				.performClick();
	}

	private JSONObject task(String id, String uid, String title, String time) {
		JSONObject task = new JSONObject();
		task.put("id", id);
		task.put("uid", uid);
		task.put("username", "11".equals(uid) ? "王老师" : "李老师");
		task.put("title", title);
		task.put("description", "和宝宝一起读");
		task.put("thumb", "");
		task.put("inputtime", time);
		task.put("classes", JSONArray.parseArray("[\"101\"]"));
		server.list("tasks").add(task);
		return task;
	}

	/** J51: the list shows the works of the teacher's classes, caches them, and the poster deletes one. */
	@Test
	public void homeworkListIsCachedAndPosterDeletesOwnWork() {
		task("601", "12", "李老师的作业", "1700000000");
		task("602", "11", "王老师的作业", "1700000100");
		HomeWorkActivity home = openCell(7, HomeWorkActivity.class);
		waitFor("the works", () -> home.works.size() == 2);
		assertTrue(new File(AppContext.PATH_FamilyWork + AppContext.username + ".json").exists());
		assertEquals("王老师的作业", ((com.calvera.child.bean.FamilyWork) home.works.get(0)).getTitle());

		home.onItemLongClick(home.listView, null, 1, 1);
		ListView menu = (ListView) home.actionDialog.getWindow().getDecorView().findViewById(R.id.listView);
		menu.performItemClick(null, 1, 1);
		clickText(ShadowDialog.getLatestDialog(), "删除");
		waitFor("the delete", () -> home.works.size() == 1);
		assertEquals(1, server.list("tasks").size());
		assertEquals("601", server.list("tasks").getJSONObject(0).getString("id"));
	}

	/** J52: publishing a work for a chosen class with a picture, then editing it from the list. */
	@Test
	public void teacherPublishesWorkWithPictureThenEditsIt() throws Exception {
		HomeWorkActivity home = openCell(7, HomeWorkActivity.class);
		waitFor("the empty list", () -> home.emptyView.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.action_button).performClick();
		NewSchoolWorkActivity form = next(home, NewSchoolWorkActivity.class);
		((EditText) form.findViewById(R.id.et_title)).setText("种一颗豆子");
		((EditText) form.findViewById(R.id.content)).setText("记录发芽的过程");
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.class_select).performClick();
		waitFor("the class dialog", () -> ShadowDialog.getLatestDialog() != before);
		AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
		classes.getListView().performItemClick(classes.getListView(), 1, 1);
		classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the chosen class", () -> "中二班".equals(((TextView) form.findViewById(R.id.class_name)).getText().toString()));

		File picture = new File(form.getCacheDir(), "bean.jpg");
		Files.write(picture.toPath(), "picture".getBytes());
		form.findViewById(R.id.btn_pic).performClick();
		AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
		source.getListView().performItemClick(source.getListView(), 1, 1);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		form.findViewById(R.id.btn_commit).performClick();
		waitFor("the publish", () -> form.isFinishing());

		JSONObject work = server.list("tasks").getJSONObject(0);
		assertEquals("种一颗豆子", work.getString("title"));
		assertEquals("[\"102\"]", work.getJSONArray("classes").toJSONString());
		assertEquals("picture", new String(server.files.get(work.getString("thumb").replace(server.baseUrl(), "/"))));

		shadowOf(home).receiveResult(new Intent(home, NewSchoolWorkActivity.class), 404, shadowOf(form).getResultIntent());
		waitFor("the new work", () -> home.works.size() == 1);
		home.listView.performItemClick(null, 1, 1);
		NewSchoolWorkActivity edit = next(home, NewSchoolWorkActivity.class);
		assertEquals("中二班", ((TextView) edit.findViewById(R.id.class_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_title)).setText("种两颗豆子");
		edit.findViewById(R.id.btn_commit).performClick();
		waitFor("the edit", () -> edit.isFinishing());
		assertEquals("种两颗豆子", work.getString("title"));
		assertEquals(1, server.list("tasks").size());
	}

	/** J53: add a lesson to today's or a later day, edit and delete it; next week keeps its own lessons. */
	@Test
	public void timetableAddsEditsDeletesLessonsPerWeek() {
		ActivityKeBiao table = openCell(6, ActivityKeBiao.class);
		waitFor("this week", () -> table.mode == 3);
		assertEquals("本周", table.weekLabel.getText().toString());
		ListView days = (ListView) table.findViewById(R.id.classList);
		days.performItemClick(null, 6, 6);
		ClassItemView row = (ClassItemView) table.itemContainer.getChildAt(0);
		row.timeView.setText("9:00");
		row.contentView.setText("画画");
		row.findViewById(R.id.tv_am_or_pm).performClick();
		row.ensure.performClick();
		waitFor("the new lesson", () -> row.getBean().mode == 0);
		JSONObject lesson = server.list("courses").getJSONObject(0);
		assertEquals("7", lesson.getString("today"));
		assertEquals("am", lesson.getString("ampm"));
		assertEquals(lesson.getString("id"), row.getBean().classID);

		row.edit.performClick();
		row.contentView.setText("唱歌");
		row.ensure.performClick();
		waitFor("the edit", () -> "唱歌".equals(lesson.getString("content")) && row.getBean().mode == 0);

		table.nextButton.performClick();
		waitFor("next week", () -> table.mode == 2);
		assertEquals("下周", table.weekLabel.getText().toString());
		days.performItemClick(null, 0, 0);
		ClassItemView monday = (ClassItemView) table.itemContainer.getChildAt(0);
		monday.timeView.setText("8:30");
		monday.contentView.setText("做操");
		monday.ensure.performClick();
		waitFor("the lesson of next week", () -> monday.getBean().mode == 0);
		table.prevButton.performClick();
		waitFor("this week again", () -> table.mode == 3);
		assertEquals(1, ((java.util.List) table.dayCache.get(6)).size());
		assertTrue(((java.util.List) table.dayCache.get(0)).isEmpty());
		assertEquals(View.VISIBLE, table.prevButton.getVisibility());
		table.prevButton.performClick();
		waitFor("last week", () -> table.mode == 1);
		assertEquals("上周", table.weekLabel.getText().toString());

		table.nextButton.performClick();
		waitFor("this week again", () -> table.mode == 3);
		days.performItemClick(null, 6, 6);
		ClassItemView sunday = (ClassItemView) table.itemContainer.getChildAt(0);
		sunday.measure(0, 0);
		sunday.delete.performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the delete", () -> server.list("courses").size() == 1 && table.itemContainer.indexOfChild(sunday) < 0);
		assertEquals("做操", server.list("courses").getJSONObject(0).getString("content"));
	}
}
