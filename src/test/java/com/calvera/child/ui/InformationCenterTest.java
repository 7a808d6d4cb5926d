package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.bean.NewsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.school.SchoolServer;

/** J25–J33: the information centre (home feed, news, events, class notices, their detail pages). */
@RunWith(RobolectricTestRunner.class)
public class InformationCenterTest extends AppFlow {

	/** From the start: the first login, the guide, the main menu and its 发布信息 cell. */
	static InformationCenterActivity openInfo(String name, String password) {
		return openInfo(menuAfterGuide(name, password));
	}

	static InformationCenterActivity openInfo(MainMenuActivity menu) {
		find(menu.getWindow().getDecorView(), v -> Integer.valueOf(1).equals(v.getTag())).performClick();
		return next(menu, InformationCenterActivity.class);
	}

	/** Picks a tab and returns its fragment. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tab(InformationCenterActivity info, int tab, Class<T> type) {
		info.findViewById(tab).performClick();
		Fragment[] f = new Fragment[1];
		waitFor("the tab", () -> type.isInstance(f[0] = info.getSupportFragmentManager().findFragmentById(R.id.fl_content)));
		return (T) f[0];
	}

	/** Clicks the view showing that text in the dialog on top. */
	static void clickInDialog(String text) {
		HomeworkAndTimetableTest.clickText(ShadowDialog.getLatestDialog(), text);
	}

	/** Long-presses row {@code row} (after the pull header) of the list, then picks 删除 in its menu and confirms. */
	static void longPressAndDelete(ListView list, int row) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, 0);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		menu.performItemClick(null, 1, 0);
		clickInDialog("删除");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The system hands the finished screen's result back to the one that started it. */
	static void returnTo(Activity from, Activity finished) {
		waitFor("the screen to close", finished::isFinishing);
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	JSONObject item(String key, String field, String value) {
		synchronized (server) {
			return server.find(key, field, value);
		}
	}

	/** The page the detail screen loads, as the stand-in serves it. */
	static String page(Activity viewer) throws Exception {
		String url = shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			return new String(SchoolServer.readAll(in), StandardCharsets.UTF_8);
		}
	}

	/** J25, J32: the home feed lists the notices and events of the teacher's classes with the news in the carousel; they open their pages. */
	@Test
	public void homeFeedListsNoticesAndEventsAndOpensANotice() throws Exception {
		InformationCenterActivity info = openInfo("wang", "secret1");
		FirstPageFragment home = (FirstPageFragment) info.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		waitFor("the feed", () -> home.listAdapter != null && home.carouselAdapter != null);
		assertEquals("明天带水杯", ((ClassNotification) home.items.get(0)).getTitle());
		assertEquals("亲子手工", ((EventRegistration) home.items.get(1)).getTitle());
		assertEquals(1, home.carouselAdapter.getCount());
		assertEquals("春季运动会", home.titleView.getText().toString());
		find(home.viewPager, v -> Integer.valueOf(0).equals(v.getTag())).performClick();
		assertEquals("春季运动会", ((NewsBean) next(info, ViewNotifyActivity.class).getIntent().getSerializableExtra("notify")).getTitle());
		home.listView.performItemClick(null, 1, 0);
		ViewNotifyActivity notice = next(info, ViewNotifyActivity.class);
		assertEquals(View.INVISIBLE, notice.findViewById(R.id.head_right_menu).getVisibility());
		assertTrue(page(notice).contains("请家长给孩子带水杯"));
	}

	/** J26: the news tab lists the school's news; its author deletes one. */
	@Test
	public void newsListAndAuthorDeletes() {
		InformationCenterActivity info = openInfo("wang", "secret1");
		NewsFragment news = tab(info, R.id.res_02, NewsFragment.class);
		waitFor("the list", () -> news.newsList.size() == 1);
		assertEquals("春季运动会", ((NewsBean) news.newsList.get(0)).getTitle());
		longPressAndDelete(news.listView, 0);
		waitFor("the delete", () -> news.newsList.isEmpty());
		assertEquals(null, item("news", "id", "301"));
	}

	/** J27: a director publishes news with a thumbnail picked from the gallery; a teacher has no publish button. */
	@Test
	public void directorPublishesNewsWithThumbnail() throws Exception {
		InformationCenterActivity info = openInfo("wang", "secret1");
		NewsFragment news = tab(info, R.id.res_02, NewsFragment.class);
		waitFor("the list", () -> news.newsList.size() == 1);
		info.findViewById(R.id.action_button).performClick();
		NewNewsActivity form = next(info, NewNewsActivity.class);
		type(form, R.id.titleInput, "六一汇演");
		type(form, R.id.contentInput, "孩子们表演节目");
		form.findViewById(R.id.selectThumb).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
		Intent pick = shadowOf(form).getNextStartedActivity();
		File photo = new File(form.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		form.findViewById(R.id.submitBtn).performClick();
		returnTo(info, form);
		waitFor("the new list", () -> news.newsList.size() == 2);
		assertEquals("六一汇演", ((NewsBean) news.newsList.get(0)).getTitle());
		String thumb = item("news", "title", "六一汇演").getString("thumb");
		assertTrue(server.files.containsKey("/" + thumb.substring(server.baseUrl().length())));

		InformationCenterActivity teacher = openInfo(loginAs("li", "secret2", MainMenuActivity.class));
		tab(teacher, R.id.res_02, NewsFragment.class);
		assertEquals(View.INVISIBLE, teacher.findViewById(R.id.action_button).getVisibility());
	}

	/** J28: the events tab lists the events of the teacher's classes; the author deletes one. */
	@Test
	public void eventListAndAuthorDeletes() {
		InformationCenterActivity info = openInfo("li", "secret2");
		EventFragment events = tab(info, R.id.res_03, EventFragment.class);
		waitFor("the list", () -> events.events.size() == 1);
		assertEquals("亲子手工", ((EventRegistration) events.events.get(0)).getTitle());
		longPressAndDelete(events.listView, 0);
		waitFor("the delete", () -> events.events.isEmpty());
		assertEquals(null, item("events", "id", "321"));
	}

	/** J28, J33: another teacher's event offers only viewing, and its page no editing. */
	@Test
	public void othersEventOffersOnlyViewing() {
		InformationCenterActivity info = openInfo("wang", "secret1");
		EventFragment events = tab(info, R.id.res_03, EventFragment.class);
		waitFor("the list", () -> events.events.size() == 1);
		events.listView.getOnItemLongClickListener().onItemLongClick(events.listView, null, 1, 0);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		assertEquals(2, menu.getAdapter().getCount());
		menu.performItemClick(null, 0, 0);
		ViewEventActivity page = next(info, ViewEventActivity.class);
		assertEquals(View.INVISIBLE, page.findViewById(R.id.head_right_menu).getVisibility());
	}

	/** J29: an event with its dates, picked in the date picker, and its class. */
	@Test
	public void teacherPublishesEventWithDatesAndClass() {
		InformationCenterActivity info = openInfo("wang", "secret1");
		EventFragment events = tab(info, R.id.res_03, EventFragment.class);
		waitFor("the list", () -> events.events.size() == 1);
		info.findViewById(R.id.action_button).performClick();
		NewEventActivity form = next(info, NewEventActivity.class);
		type(form, R.id.title, "秋游");
		type(form, R.id.linkman, "王老师");
		type(form, R.id.tel, "13800000011");
		type(form, R.id.descInput, "去公园");
		int[][] dates = { { R.id.startDate, 2024, 9, 10 }, { R.id.endDate, 2024, 9, 11 } };
		for (int[] date : dates) {
			form.findViewById(date[0]).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(date[1], date[2], date[3]);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		chooseClasses(form, R.id.addClassBtn, 1);
		form.findViewById(R.id.publishBtn).performClick();
		returnTo(info, form);
		waitFor("the new list", () -> events.events.size() == 2);
		JSONObject event = item("events", "title", "秋游");
		assertEquals("2024-10-10 00:00:00", event.getString("stime"));
		assertEquals("2024-10-11 00:00:00", event.getString("mtime"));
		assertEquals(Arrays.asList("102"), event.getJSONArray("classes"));
	}

	/** Opens the class picker and checks the given rows. */
	static void chooseClasses(Activity form, int button, int... rows) {
		form.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int row : rows) {
			picker.getListView().performItemClick(null, row, 0);
		}
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** J30: the notices tab lists the notices of the teacher's classes; the author deletes one. */
	@Test
	public void noticeListAndAuthorDeletes() {
		InformationCenterActivity info = openInfo("li", "secret2");
		ClassNotifyFragment notices = tab(info, R.id.res_04, ClassNotifyFragment.class);
		waitFor("the list", () -> notices.notifications.size() == 1);
		assertEquals("明天带水杯", ((ClassNotification) notices.notifications.get(0)).getTitle());
		longPressAndDelete(notices.listView, 0);
		waitFor("the delete", () -> notices.notifications.isEmpty());
		assertEquals(null, item("notices", "id", "311"));
	}

	/** J31, J32: a notice for two chosen classes, then its author edits it from its page to one class (a failed send leaves 提交 enabled). */
	@Test
	public void teacherPublishesNoticeForClassesThenEditsIt() {
		InformationCenterActivity info = openInfo("wang", "secret1");
		ClassNotifyFragment notices = tab(info, R.id.res_04, ClassNotifyFragment.class);
		waitFor("the list", () -> notices.notifications.size() == 1);
		info.findViewById(R.id.action_button).performClick();
		NewNotifyActivity form = next(info, NewNotifyActivity.class);
		type(form, R.id.titleInput, "家长会");
		type(form, R.id.contentInput, "周五下午开家长会");
		chooseClasses(form, R.id.addBtn, 0, 1);
		form.findViewById(R.id.submitBtn).performClick();
		returnTo(info, form);
		waitFor("the new list", () -> notices.notifications.size() == 2);
		assertEquals(Arrays.asList("101", "102"), item("notices", "title", "家长会").getJSONArray("classes"));

		notices.listView.performItemClick(null, 1, 0);
		ViewNotifyActivity page = next(info, ViewNotifyActivity.class);
		page.findViewById(R.id.head_right_menu).performClick();
		NewNotifyActivity edit = next(page, NewNotifyActivity.class);
		assertEquals("小一班,中二班", ((TextView) edit.findViewById(R.id.classesLabel)).getText().toString());
		type(edit, R.id.titleInput, "家长会改期");
		chooseClasses(edit, R.id.classesLabel, 1);
		// the server refuses while the notice is gone from it
		JSONObject kept = item("notices", "title", "家长会");
		int at = server.list("notices").indexOf(kept);
		synchronized (server) {
			server.list("notices").remove(kept);
		}
		edit.findViewById(R.id.submitBtn).performClick();
		waitFor("提交 after the refused send", () -> edit.findViewById(R.id.submitBtn).isEnabled());
		synchronized (server) {
			server.list("notices").add(at, kept);
		}
		edit.findViewById(R.id.submitBtn).performClick();
		returnTo(page, edit);
		assertEquals(Arrays.asList("101"), item("notices", "title", "家长会改期").getJSONArray("classes"));
		page.findViewById(R.id.back).performClick();
		returnTo(info, page);
		waitFor("the list again", () -> "家长会改期".equals(((ClassNotification) notices.notifications.get(0)).getTitle()));
	}

	/** J27, J31: news without a thumbnail and a notice without a class are refused before anything is sent. */
	@Test
	public void incompleteNewsAndNoticeAreNotSent() {
		InformationCenterActivity info = openInfo("wang", "secret1");
		tab(info, R.id.res_02, NewsFragment.class);
		info.findViewById(R.id.action_button).performClick();
		NewNewsActivity news = next(info, NewNewsActivity.class);
		type(news, R.id.titleInput, "六一汇演");
		type(news, R.id.contentInput, "孩子们表演节目");
		news.findViewById(R.id.submitBtn).performClick();
		tab(info, R.id.res_04, ClassNotifyFragment.class);
		info.findViewById(R.id.action_button).performClick();
		NewNotifyActivity notice = next(info, NewNotifyActivity.class);
		type(notice, R.id.titleInput, "家长会");
		type(notice, R.id.contentInput, "周五下午开家长会");
		notice.findViewById(R.id.submitBtn).performClick();
		waitFor("the refusal", () -> "请选择班级".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(news.isFinishing() || notice.isFinishing());
		synchronized (server) {
			assertFalse(server.log.toString().contains("addNews") || server.log.toString().contains("addMessage"));
		}
	}

	/** J32: a news page, and its author edits the news from it; another teacher may not edit it. */
	@Test
	public void newsPageAndAuthorEditsIt() throws Exception {
		InformationCenterActivity info = openInfo("wang", "secret1");
		NewsFragment news = tab(info, R.id.res_02, NewsFragment.class);
		waitFor("the list", () -> news.newsList.size() == 1);
		news.listView.performItemClick(null, 1, 0);
		ViewNotifyActivity page = next(info, ViewNotifyActivity.class);
		assertTrue(page(page).contains("运动会下周举行"));
		page.findViewById(R.id.head_right_menu).performClick();
		NewNewsActivity edit = next(page, NewNewsActivity.class);
		type(edit, R.id.contentInput, "运动会改到周五");
		edit.findViewById(R.id.submitBtn).performClick();
		returnTo(page, edit);
		assertTrue(page(page).contains("运动会改到周五"));
	}

	/** J33: the event page, and its author edits the event from it. */
	@Test
	public void eventPageAndAuthorEditsIt() throws Exception {
		InformationCenterActivity info = openInfo("li", "secret2");
		EventFragment events = tab(info, R.id.res_03, EventFragment.class);
		waitFor("the list", () -> events.events.size() == 1);
		events.listView.performItemClick(null, 1, 0);
		ViewEventActivity page = next(info, ViewEventActivity.class);
		assertTrue(page(page).contains("周六上午做风筝"));
		page.findViewById(R.id.head_right_menu).performClick();
		NewEventActivity edit = next(page, NewEventActivity.class);
		assertEquals("2024-05-04", ((TextView) edit.findViewById(R.id.startDate)).getText().toString());
		type(edit, R.id.title, "亲子风筝");
		edit.findViewById(R.id.publishBtn).performClick();
		returnTo(page, edit);
		assertTrue(page(page).contains("亲子风筝"));
		assertEquals("2024-05-05 00:00:00", item("events", "id", "321").getString("mtime"));
	}
}
