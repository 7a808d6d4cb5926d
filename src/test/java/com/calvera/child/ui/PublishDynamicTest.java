package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.camera.CameraActivityTest;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.service.SendBabyNewsService;
import com.calvera.child.util.ActivityStack;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class PublishDynamicTest extends AppFlow {

	/** The dynamics and files the server holds before the test. */
	int seeded, files;

	@Before
	public void noOpenScreens() {
		new CameraActivityTest().noOpenScreens();
		seeded = server.list("dynamics").size();
		files = server.files.size();
	}

	/** J15: the choose-babies screen (mode 1) ticks the class's baby at the position and hands the ids back. */
	static String chooseBaby(NewMsgActivity compose, int position) {
		compose.findViewById(R.id.choose_kids_btn).performClick();
		ClassActivityT classes = next(compose, ClassActivityT.class);
		assertEquals(1, classes.getIntent().getIntExtra("mode", 0));
		waitFor("the class's babies", () -> classes.adaptersByClass.get(classes.currentClassId) != null
				&& ((android.widget.Adapter) classes.adaptersByClass.get(classes.currentClassId)).getCount() == 2);
		GridView grid = ((PullToRefreshGridView) classes.findViewById(R.id.view_class_layout_babys_gridview)).getRefreshableView();
		View item = grid.getAdapter().getView(position, null, grid);
		classes.onItemClick(grid, item, position, position);
		classes.findViewById(R.id.btn_right).performClick();
		compose.onActivityResult(10, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		ActivityStack.finishActivity(classes);
		return ((BabyBean) item.getTag(R.id.tag_second)).getId();
	}

	static void type(NewMsgActivity compose, String text) {
		((EditText) compose.findViewById(R.id.msg_content_et)).setText(text);
	}

	/** J14: back, then 存为草稿; the finished screen is destroyed as the system does. */
	static void saveDraft(NewMsgActivity compose) {
		compose.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(compose.isFinishing());
		ActivityStack.finishActivity(compose);
	}

	/** The service, started as the system starts it with the intent the app sent. */
	static void runService(Intent started) {
		assertNotNull(started);
		Robolectric.buildService(SendBabyNewsService.class, started).create().startCommand(0, 1);
	}

	static Intent startedService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	static List<SendBabyNews> rows(int status) {
		return Send_BabyNewsDAO.getInstance().queryAllDataByStatus(AppContext.userid, status);
	}

	static void wifi() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	/** J14, J15, J16: photos and text for a chosen baby are queued, uploaded, posted, and the row goes. */
	@Test
	public void composedDynamicIsUploadedAndPosted() {
		NewMsgActivity compose = CameraActivityTest.photos(menuAs("li", "secret2"), 2);
		type(compose, "今天画画");
		String baby = chooseBaby(compose, 1);
		assertEquals("1", ((TextView) compose.findViewById(R.id.kids_nums_et)).getText().toString());
		compose.findViewById(R.id.send_tts_btn).performClick();
		assertEquals(1, rows(8).size());
		runService(startedService());
		waitFor("the post", () -> server.list("dynamics").size() == seeded + 1 && rows(8).isEmpty() && rows(7).isEmpty());
		JSONObject posted = server.list("dynamics").getJSONObject(seeded);
		assertEquals(baby, posted.getString("bid"));
		assertEquals("今天画画", posted.getString("content"));
		assertEquals("12", posted.getString("tid"));
		String[] images = posted.getString("img_url").substring(1).split(",");
		assertEquals(2, images.length);
		assertTrue(server.files.containsKey("/" + images[0]) && server.files.containsKey("/" + images[1]));
		assertEquals(0, Send_BabyNewsDAO.getInstance().countsData(AppContext.userid));
	}

	/**
	 * J17, J19: drafts (status 9) listed from the composing screen; one edited, the one without
	 * babies is refused on resend and kept by 发送全部, which queues the other; its post refreshes
	 * the menu's badge; the kept one is deleted.
	 */
	@Test
	public void draftsAreEditedSentAndDeleted() {
		MainMenuActivity menu = menuAs("li", "secret2");
		NewMsgActivity first = CameraActivityTest.photos(menu, 0);
		type(first, "草稿一");
		String baby = chooseBaby(first, 0);
		saveDraft(first);
		NewMsgActivity second = CameraActivityTest.photos(menu, 0);
		type(second, "草稿二");
		saveDraft(second);
		assertEquals(2, rows(9).size());
		NewMsgActivity third = CameraActivityTest.photos(menu, 0);
		third.findViewById(R.id.action_button).performClick();
		DraftsTActivity drafts = next(third, DraftsTActivity.class);
		ListView list = (ListView) drafts.findViewById(R.id.lv_drafts_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("草稿二", ((TextView) row.findViewById(R.id.description)).getText().toString());
		assertEquals("未发送", ((TextView) row.findViewById(R.id.status_text)).getText().toString());

		row.findViewById(R.id.draft_edit_button).performClick();
		NewMsgActivity edit = next(drafts, NewMsgActivity.class);
		type(edit, "草稿二改");
		saveDraft(edit);
		drafts.onActivityResult(0, 0, null);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("草稿二改", ((TextView) row.findViewById(R.id.description)).getText().toString());
		assertEquals(2, rows(9).size());

		row.findViewById(R.id.times_resend_button).performClick();
		assertEquals("请先选择小朋友再发送~", ShadowToast.getTextOfLatestToast());
		assertEquals(null, startedService());
		drafts.findViewById(R.id.btn_right).performClick();
		assertEquals(1, list.getAdapter().getCount());
		Intent queued = startedService();
		assertEquals("草稿一", ((SendBabyNews) queued.getSerializableExtra("sendBabyNews")).getDescription());

		TextView badge = (TextView) menu.findViewById(R.id.user_new_message_count);
		assertEquals(View.GONE, badge.getVisibility());
		runService(queued);
		waitFor("the post and the badge", () -> server.list("dynamics").size() == seeded + 1 && badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		assertEquals(baby, server.list("dynamics").getJSONObject(seeded).getString("bid"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, Send_BabyNewsDAO.getInstance().countsData(AppContext.userid));
	}

	/** J17: a draft whose text is cleared in its editor is sent with its photo and without the old text. */
	@Test
	public void draftSentWithItsTextClearedLeavesTheTextOut() {
		MainMenuActivity menu = menuAs("li", "secret2");
		NewMsgActivity first = CameraActivityTest.photos(menu, 1);
		type(first, "草稿一");
		chooseBaby(first, 0);
		saveDraft(first);
		NewMsgActivity second = CameraActivityTest.photos(menu, 0);
		second.findViewById(R.id.action_button).performClick();
		DraftsTActivity drafts = next(second, DraftsTActivity.class);
		ListView list = (ListView) drafts.findViewById(R.id.lv_drafts_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.draft_edit_button).performClick();
		NewMsgActivity edit = next(drafts, NewMsgActivity.class);
		type(edit, "");
		edit.findViewById(R.id.send_tts_btn).performClick();
		SendBabyNews queued = (SendBabyNews) startedService().getSerializableExtra("sendBabyNews");
		assertEquals(1, queued.getImgs().size());
		assertEquals(null, queued.getDescription());
	}

	/**
	 * J16, J18: a video dynamic whose post is refused (session gone) is marked failed (6) and its
	 * timer set; a connectivity change and the timer each resend it, and the resend posts it
	 * without uploading the clip again.
	 */
	@Test
	public void failedDynamicIsRetriedWithoutUploadingAgain() throws Exception {
		wifi();
		NewMsgActivity compose = CameraActivityTest.video(menuAs("li", "secret2"));
		String baby = chooseBaby(compose, 0);
		compose.findViewById(R.id.send_tts_btn).performClick();
		String token = AppContext.token;
		AppContext.token = "expired";
		runService(startedService());
		waitFor("the failure", () -> rows(6).size() == 1);
		assertEquals(files + 1, server.files.size());
		assertEquals(seeded, server.list("dynamics").size());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		waitFor("the retry timer", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);

		AppContext.token = token;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("the resend on the connectivity change", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		startedService();
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		Intent[] resend = new Intent[1];
		waitFor("the resend on the timer", () -> (resend[0] = startedService()) != null);
		runService(resend[0]);
		waitFor("the post", () -> server.list("dynamics").size() == seeded + 1 && rows(6).isEmpty());
		JSONObject posted = server.list("dynamics").getJSONObject(seeded);
		assertEquals(baby, posted.getString("bid"));
		assertEquals(String.valueOf(compose.getIntent().getIntExtra("videoCounts", 0)), posted.getString("movie_length"));
		assertTrue(server.files.containsKey("/" + posted.getString("move")));
		assertEquals(files + 1, server.files.size());
	}
}
