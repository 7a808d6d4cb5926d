package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.bean.LookSignin;
import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NurseryManageTest extends AppFlow {

	/** From the start (not the first login) to the main menu, then the menu cell of this type. */
	static <T extends Activity> T openFromMenu(SchoolServer server, String name, String password, int type, Class<T> expected, int... unread) {
		MainMenuActivity menu = menuAs(name, password);
		View cell = find(menu.findViewById(R.id.viewpager), type);
		waitFor("the unread counts", () -> server.log.stream().anyMatch(l -> l.startsWith("Ipadlogo_one/getNoReadSum"))
				&& menu.messageCount == (unread.length > 0 ? unread[0] : 0));
		cell.performClick();
		return next(menu, expected);
	}

	/** The last view (in tree order) with this tag or this text. */
	static View find(View v, Object tag) {
		View found = tag.equals(v.getTag()) || (v instanceof TextView && tag.equals(((TextView) v).getText().toString())) ? v : null;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View inner = find(((ViewGroup) v).getChildAt(i), tag);
			found = inner != null ? inner : found;
		}
		return found;
	}

	/** The fragment the hub shows once its tab's transaction ran. */
	static Object shown(NurseryManageActivity hub) {
		hub.getSupportFragmentManager().executePendingTransactions();
		return hub.getSupportFragmentManager().findFragmentById(R.id.nursery_manage_content);
	}

	/** Presses the button or list row showing this text in the dialog shown last. */
	static void pressInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), text).performClick();
	}

	/** Picks the row at this position in the list dialog shown last. */
	static void pickInDialog(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, 0);
	}

	/** J34, J35, J36: the director's hub with the unread badges; the notices tab lists all notices, clears its badge; one is edited, one deleted. */
	@Test
	public void directorSeesNoticesOnHubTabAndDeletesOne() {
		server.list("yuanmessages").add(notice("1", "开会", "11,12", 1700000100));
		server.list("yuanmessages").add(notice("2", "放假", "12", 1700000200));
		NurseryManageActivity hub = openFromMenu(server, "wang", "secret1", 10, NurseryManageActivity.class, 1);
		TextView badge = (TextView) hub.findViewById(R.id.notification_unread);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.dynamic_unread).getVisibility());

		hub.findViewById(R.id.tab_notification).performClick();
		assertEquals("园务通知", ((TextView) hub.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.GONE, badge.getVisibility());
		NurseryNotificationFragment list = (NurseryNotificationFragment) shown(hub);
		waitFor("the notices", () -> list.notifications.size() == 2);
		assertEquals("放假", ((NurserySelfNotification) list.notifications.get(0)).getTitle());

		ListView rows = list.listView;
		rows.getOnItemClickListener().onItemClick(rows, null, 1, 0);
		ViewNotifyActivity view = next(hub, ViewNotifyActivity.class);
		view.findViewById(R.id.head_right_menu).performClick();
		NewNurseryNotificationActivity form = next(view, NewNurseryNotificationActivity.class);
		assertEquals("1个老师", ((TextView) form.findViewById(R.id.class_name)).getText().toString());
		((EditText) form.findViewById(R.id.et_title)).setText("放暑假");
		form.findViewById(R.id.btn_commit).performClick();
		waitFor("the edit", () -> form.isFinishing());
		assertEquals("放暑假", server.find("yuanmessages", "id", "2").getString("title"));
		assertEquals("12", server.find("yuanmessages", "id", "2").getString("teacherids"));

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 0);
		pickInDialog(1);
		pressInDialog("删除");
		waitFor("the deletion", () -> list.notifications.size() == 1);
		assertEquals("2", server.list("yuanmessages").getJSONObject(0).getString("id"));
	}

	/** J36, J35: the director publishes a notice with a photo to the teachers chosen in the contacts; li finds it under 园务通知 and cannot publish. */
	@Test
	public void directorPublishesNoticeWithPhotoToTeacherWhoFindsIt() throws Exception {
		NurseryManageActivity hub = openFromMenu(server, "wang", "secret1", 10, NurseryManageActivity.class);
		hub.findViewById(R.id.tab_notification).performClick();
		NurseryNotificationFragment list = (NurseryNotificationFragment) shown(hub);
		hub.findViewById(R.id.top_add_button).performClick();
		NewNurseryNotificationActivity form = next(hub, NewNurseryNotificationActivity.class);
		((EditText) form.findViewById(R.id.et_title)).setText("体检");
		((EditText) form.findViewById(R.id.content)).setText("周五上午体检");
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals(0, server.list("yuanmessages").size());

		form.findViewById(R.id.class_name).performClick();
		TeacherContactsActivity book = next(form, TeacherContactsActivity.class);
		waitFor("the contacts", () -> book.adapter != null && book.adapter.getCount() > 0);
		book.findViewById(R.id.tv_select_all).performClick();
		book.findViewById(R.id.iv_confirm).performClick();
		shadowOf(form).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("王老师,李老师", ((TextView) form.findViewById(R.id.class_name)).getText().toString());

		form.findViewById(R.id.btn_camera).performClick();
		pickInDialog(1);
		File photo = new File(form.getCacheDir(), "notice.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		form.findViewById(R.id.btn_commit).performClick();
		waitFor("the published notice", () -> form.isFinishing());
		JSONObject sent = server.list("yuanmessages").getJSONObject(0);
		assertEquals("11,12", sent.getString("teacherids"));
		assertEquals("体检", sent.getString("title"));
		assertTrue(server.files.containsKey("/" + sent.getString("url")));
		shadowOf(hub).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor("the list again", () -> list.notifications.size() == 1);

		NurseryNotificationActivity mine = openFromMenu(server, "li", "secret2", 10, NurseryNotificationActivity.class, 1);
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.top_add_button).getVisibility());
		NurseryNotificationFragment own = (NurseryNotificationFragment) mine.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
		waitFor("li's notices", () -> own.notifications.size() == 1);
		assertEquals("周五上午体检", ((NurserySelfNotification) own.notifications.get(0)).getContent());
	}

	/** Today: 小明 signed in and out, 小红 signed in, 小刚 not at all. */
	void todaysRollCall() {
		for (String baby : new String[] { "201", "202" }) {
			JSONObject sign = new JSONObject();
			sign.put("class", "101");
			sign.put("baby", baby);
			sign.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date()));
			sign.put("in", 1L);
			server.list("signins").add(sign);
		}
		server.list("signins").getJSONObject(0).put("out", 2L);
	}

	/** J37: the day's attendance from the roll call with its pie; the day before has none; a day is picked, a later one refused. */
	@Test
	public void attendanceOfTheDayByDayAndPickedDate() {
		todaysRollCall();
		NurseryManageActivity hub = openFromMenu(server, "wang", "secret1", 10, NurseryManageActivity.class);
		AttendanceManageFragment day = (AttendanceManageFragment) shown(hub);
		waitFor("the day", () -> day.dayInfo != null);
		assertEquals("3人", day.babyCountView.getText().toString());
		assertEquals("2人", day.parentCountView.getText().toString());
		assertEquals("1人", day.staffCountView.getText().toString());
		assertEquals(2, day.parentBar.getProgress());
		assertTrue(day.dateRow.getChildAt(0) instanceof GraphicalView);
		assertEquals(View.INVISIBLE, day.nextDayButton.getVisibility());

		long today = day.selectedDate;
		hub.findViewById(R.id.prevDayButton).performClick();
		waitFor("the day before", () -> day.selectedDate < today);
		assertEquals("0人", day.parentCountView.getText().toString());
		assertEquals(0, day.dateRow.getChildCount());
		assertEquals(View.VISIBLE, day.nextDayButton.getVisibility());
		hub.findViewById(R.id.nextDayButton).performClick();
		waitFor("today again", () -> day.dateRow.getChildCount() == 1);

		Calendar pick = Calendar.getInstance();
		pick.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(hub, pick);
		assertEquals(1, day.dateRow.getChildCount());
		pick.add(Calendar.DAY_OF_MONTH, -3);
		pickDate(hub, pick);
		waitFor("the picked day", () -> day.dateRow.getChildCount() == 0);
		assertEquals(DateUtil.formatDate(pick.getTimeInMillis()), day.dateView.getText().toString().split(" ")[0]);
	}

	static void pickDate(NurseryManageActivity hub, Calendar date) {
		hub.findViewById(R.id.dateView).performClick();
		hub.getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) hub.getSupportFragmentManager()
				.findFragmentByTag("datepicker")).getDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** J38: the day's detail per class, and the lists of babies not signed in and not signed out. */
	@Test
	public void attendanceDetailAndBabiesNotSignedInOrOut() {
		todaysRollCall();
		NurseryManageActivity hub = openFromMenu(server, "wang", "secret1", 10, NurseryManageActivity.class);
		AttendanceManageFragment day = (AttendanceManageFragment) shown(hub);
		waitFor("the day", () -> day.dayInfo != null);
		hub.findViewById(R.id.statRow).performClick();
		AttendanceDetailActivity detail = next(hub, AttendanceDetailActivity.class);
		assertEquals("1", ((TextView) detail.findViewById(R.id.leaveBabyView)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.notLeaveView)).getText().toString());
		waitFor("the classes", () -> detail.summaryView.getText().toString().contains("小一班：共2人，签到2人，签退1人"));
		assertTrue(detail.summaryView.getText().toString().contains("中二班：共1人，签到0人，签退0人"));

		detail.findViewById(R.id.notSignInLayout).performClick();
		LookSignInActivity notIn = next(detail, LookSignInActivity.class);
		waitFor("who is not in", () -> !babies(notIn).isEmpty());
		assertEquals("[中二班 小刚]", babies(notIn).toString());
		detail.findViewById(R.id.notSignOutLayout).performClick();
		LookSignInActivity notOut = next(detail, LookSignInActivity.class);
		waitFor("who is not out", () -> !babies(notOut).isEmpty());
		assertEquals("[小一班 小红]", babies(notOut).toString());
	}

	/** The babies the sign-in grid shows, with their class. */
	static List<String> babies(LookSignInActivity screen) {
		List<String> shown = new ArrayList<String>();
		android.widget.ListAdapter grid = screen.gridView.getRefreshableView().getAdapter();
		for (int i = 0; grid != null && i < grid.getCount(); i++) {
			if (grid.getItem(i) instanceof LookSignin) {
				shown.add(((LookSignin) grid.getItem(i)).getCname() + " " + ((LookSignin) grid.getItem(i)).getTitle());
			}
		}
		return shown;
	}

	static JSONObject notice(String id, String title, String teacherids, long createtime) {
		JSONObject m = new JSONObject(true);
		m.put("id", id);
		m.put("userid", "11");
		m.put("name", "王老师");
		m.put("title", title);
		m.put("content", title + "的内容");
		m.put("url", "");
		m.put("createtime", String.valueOf(createtime));
		m.put("teacherids", teacherids);
		m.put("count_comment", "0");
		m.put("readers", new ArrayList<Object>());
		return m;
	}
}
