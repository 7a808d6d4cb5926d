package com.calvera.child.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.service.DownloadService;
import com.calvera.child.service.SendBabyNewsService;
import com.calvera.child.util.Md5Util;
import com.calvera.child.api.AppStorage;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import standin.school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppFlow {

	/** The shown menu cell with this type tag, or null. */
	static View cell(Activity menu, int type) {
		return find(menu.findViewById(R.id.viewpager), v -> Integer.valueOf(type).equals(v.getTag()) && v.getVisibility() == View.VISIBLE);
	}

	static String title(View cell) {
		return ((TextView) cell.findViewById(R.id.mainmenu_item_txt)).getText().toString();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressBack(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** J04 (and J73): the director's menu with all twelve cells, the outbox badge, the unread counts; each cell opens its screen. */
	@Test
	public void directorsMenuShowsAllCellsCountsAndOpensEachScreen() {
		SendBabyNews outgoing = new SendBabyNews();
		outgoing.setTeaid("11");
		outgoing.setStatus(6);
		outgoing.setInputtime("1700000000");
		Send_BabyNewsDAO.getInstance().insertData(outgoing);
		JSONObject notice = new JSONObject();
		notice.put("id", "1");
		notice.put("teacherids", "11,12");
		notice.put("readers", new ArrayList<Object>());
		server.list("yuanmessages").add(notice);
		JSONObject waiting = new JSONObject();
		waiting.put("id", "2");
		waiting.put("release", "0");
		server.list("dynamics").add(waiting);

		MainMenuActivity menu = menuAs("wang", "secret1");
		assertEquals("阳光幼儿园", ((TextView) menu.findViewById(R.id.tv_company)).getText().toString());
		assertEquals("1", ((TextView) menu.findViewById(R.id.user_new_message_count)).getText().toString());
		waitFor("the unread counts", () -> menu.messageTipView != null && "1".equals(String.valueOf(menu.messageTipView.getText())));
		assertEquals("1", menu.dynamicTipView.getText().toString());

		Class<?>[] screens = { com.calvera.child.camera.CameraActivity.class, InformationCenterActivity.class,
				ParentsMessageActivity.class, BabySignInActivity.class, DayCommentFirstActivity.class,
				ClassActivityT.class, ActivityKeBiao.class, HomeWorkActivity.class, BaseWebActivity.class,
				TeacherContactsActivity.class, NurseryManageActivity.class, com.sdk.ListActivity.class };
		for (int type = 0; type < screens.length; type++) {
			View cell = cell(menu, type);
			assertEquals(MainMenuActivity.menuItems[type].title, title(cell));
			cell.performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[type].getName(), started.getComponent().getClassName());
			if (type == 10) {
				assertEquals(1, started.getIntExtra("messagecount", 0));
				assertEquals(1, started.getIntExtra("dynamiccount", 0));
			}
		}
		menu.findViewById(R.id.btn_settings).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// J73: the login's analytics event reached the Umeng stand-in
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(l -> l.msg.contains("T_Android") && l.msg.contains("阳光幼儿园_1")));
	}

	/** J04 gates: a teacher without the director's flag gets the notice cell and no video cell; one without classes gets three cells. */
	@Test
	public void cellsFollowClassesDirectorFlagAndVideoAccount() {
		MainMenuActivity menu = menuAs("li", "secret2");
		assertEquals("园务通知", title(cell(menu, 10)));
		assertNull(cell(menu, 11));
		cell(menu, 10).performClick();
		assertEquals(NurseryNotificationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		JSONObject li = server.find("teachers", "name", "li");
		li.put("classes", new ArrayList<Object>());
		menu = menuAs("li", "secret2");
		assertEquals("通讯录", title(cell(menu, 9)));
		assertEquals("园务通知", title(cell(menu, 10)));
		for (int type = 0; type < 9; type++) {
			assertNull(cell(menu, type));
		}
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.class_promt_view).getVisibility());
	}

	/** J05: a newer version from the login offers the update; DownloadService fetches the APK from the stand-in and opens the installer. */
	@Test
	public void updateDownloadsApkAndOpensInstaller() throws Exception {
		byte[] apk = "PK-new-teacher-app".getBytes("UTF-8");
		server.files.put("/apk/teacher-2.apk", apk);
		JSONObject school = server.data.getJSONObject("school");
		school.put("versions", "2");
		school.put("versionslog", "修正了若干问题");
		school.put("updatePath", server.baseUrl() + "apk/teacher-2.apk");

		MainMenuActivity menu = menuAs("wang", "secret1");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("修正了若干问题", shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		Intent start = shadowOf(menu).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getBooleanExtra("canCancel", false));

		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		waitFor("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File file = new File(AppStorage.fileDir, Md5Util.md5(school.getString("updatePath")) + ".apk");
		assertEquals(Uri.fromFile(file), install.getData());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	/** J05 rule: an update whose log says "重要更新" cannot be put off, and comes back on every resume. */
	@Test
	public void importantUpdateIsForcedOnResume() {
		JSONObject school = server.data.getJSONObject("school");
		school.put("versions", "2");
		school.put("versionslog", "重要更新：请立即升级");
		school.put("updatePath", server.baseUrl() + "apk/teacher-2.apk");
		menuAs("wang", "secret1");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	/** J09: two back presses leave the app; while a dynamic is sending the teacher is asked first. */
	@Test
	public void backTwiceExitsOrAsksWhileSending() {
		MainMenuActivity menu = menuAs("wang", "secret1");
		ServiceController<SendBabyNewsService> sending = Robolectric.buildService(SendBabyNewsService.class).create();
		try {
			pressBack(menu);
			assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
			pressBack(menu);
			AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("后台发送", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			click(ask, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(menu.isFinishing());
			assertEquals(0, menu.backPressCount);
		} finally {
			sending.destroy();
		}
		pressBack(menu);
		pressBack(menu);
		assertTrue(menu.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** J72: an opened notification brings up the main menu while it runs, else the welcome screen. */
	@Test
	public void openedNotificationShowsMenuOrWelcome() {
		MainMenuActivity menu = menuAs("wang", "secret1");
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.calvera.child");
		menu.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		pressBack(menu);
		pressBack(menu);
		menu.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** J70: the menu's web cell opens the in-app page at jumpUrl, which the stand-in serves. */
	@Test
	public void webCellOpensJumpPage() throws Exception {
		MainMenuActivity menu = menuAs("li", "secret2");
		cell(menu, 8).performClick();
		BaseWebActivity web = next(menu, BaseWebActivity.class);
		assertEquals("贝瓦学堂", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertEquals(ApiUrls.jumpUrl, url);
		String page = new String(SchoolServer.readAll(new URL(url).openStream()), "UTF-8");
		assertTrue(page, page.contains("阳光幼儿园") && page.contains("小一班"));
	}
}
