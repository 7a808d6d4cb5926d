package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.content.DialogInterface;

import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.ClassData_DayCommentDAO;
import com.calvera.child.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.calvera.child.AppFlow;
import com.calvera.child.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrowthFileTest extends AppFlow {

	/** Clicks the main menu cell of the given type. */
	static void openCell(Activity menu, int type) {
		View cell = find(menu.getWindow().getDecorView(), v -> Integer.valueOf(type).equals(v.getTag()) && v.hasOnClickListeners());
		assertNotNull("menu cell " + type, cell);
		cell.performClick();
	}


	static GridView grid(ClassActivityT growth, int babies) {
		waitFor("the class's babies", () -> growth.adaptersByClass.get(growth.currentClassId) != null
				&& ((android.widget.Adapter) growth.adaptersByClass.get(growth.currentClassId)).getCount() == babies);
		GridView grid = pull(growth).getRefreshableView();
		assertEquals(babies, grid.getAdapter().getCount());
		return grid;
	}

	static PullToRefreshGridView pull(ClassActivityT growth) {
		return ((ClassViewHolder) growth.viewHoldersByClass.get(growth.currentClassId)).gv;
	}

	static void clickItem(AdapterView<?> list, int position) {
		View item = list.getAdapter().getView(position, null, list);
		list.getOnItemClickListener().onItemClick(list, item, position, position);
	}

	/** J20: the growth file shows the first class's babies from the server and caches them for the day. */
	@Test
	public void growthFileShowsClassBabies() {
		ClassActivityT growth = growth();
		assertEquals("101", growth.currentClassId);
		assertTrue(server.log.get(server.log.size() - 1).startsWith("Ipadlogo_one/teacherCheckDayinfo"));
	}

	/** J20 pull to refresh: a pull on the grid asks the server again and fills the day's cache. */
	@Test
	public void pullRefreshesAndCaches() {
		ClassActivityT growth = growth();
		PullToRefreshGridView grid = pull(growth);
		int asked = server.log.size();
		growth.onRefresh(grid);
		waitFor("the refresh", () -> server.log.size() > asked);
		grid(growth, 2);
		assertTrue(ClassData_DayCommentDAO.getInstance().queryData("101",
				DateUtil.formatDateCompact(System.currentTimeMillis())).contains("小明"));
	}

	private ClassActivityT growth() {
		MainMenuActivity menu = menuAs("wang", "secret1");
		openCell(menu, 5);
		ClassActivityT growth = next(menu, ClassActivityT.class);
		grid(growth, 2);
		return growth;
	}

	static int position(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (findText(list.getAdapter().getView(i, null, list), name) != null) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private BabyHomeActivity babyHome() {
		return babyHome(1);
	}

	/** The timeline of 小明 as the screen loads it on opening (a second load would replace the items under a test). */
	private BabyHomeActivity babyHome(int dynamics) {
		ClassActivityT growth = growth();
		GridView grid = pull(growth).getRefreshableView();
		clickItem(grid, position(grid, "小明"));
		BabyHomeActivity home = next(growth, BabyHomeActivity.class);
		waitFor("the baby's timeline", () -> home.newsList.size() == dynamics);
		return home;
	}

	/** J21: a baby of the grid opens its timeline with the dynamics posted for it. */
	@Test
	public void babyTimelineShowsItsDynamics() {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		assertTrue(((TextView) row.findViewById(R.id.description)).getText().toString().contains("系鞋带"));
	}

	/** J22: a comment is posted on a dynamic and deleted again; the flowers list the parents. */
	@Test
	public void commentPostedDeletedAndPraiseListed() {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		row.findViewById(R.id.comment_btn).performClick();
		((EditText) row.findViewById(R.id.input_reply)).setText("很棒");
		row.findViewById(R.id.send_btn).performClick();
		waitFor("the comment", () -> server.list("comments").size() == 2);
		assertEquals("王老师", server.list("comments").getJSONObject(1).getString("from_name"));
		LinearLayout comments = (LinearLayout) row.findViewById(R.id.comment_layout);
		waitFor("the comment line", () -> comments.getChildCount() == 2);
		comments.getChildAt(1).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the deletion", () -> server.list("comments").size() == 1);
		row.findViewById(R.id.list_item_layout).performClick();
		TextView praise = (TextView) row.findViewById(R.id.text_id);
		waitFor("the flowers", () -> praise.getVisibility() == View.VISIBLE);
		assertTrue(praise.getText().toString().startsWith("小明"));
	}

	/** J22: a reply chosen under one dynamic stays with it; the row showing another dynamic next sends a plain comment. */
	@Test
	public void replyTargetStaysWithItsDynamic() {
		com.alibaba.fastjson.JSONObject later = new com.alibaba.fastjson.JSONObject(true);
		later.put("id", "404");
		later.put("bid", "201");
		later.put("content", "小明画了一只猫");
		later.put("tid", "12");
		later.put("inputtime", "1700000500");
		later.put("release", "1");
		server.list("dynamics").add(later);
		BabyHomeActivity home = babyHome(2);
		home.adapter.getView(0, null, home.listView).findViewById(R.id.comment_btn).performClick();
		View row = home.adapter.getView(1, null, home.listView);
		row.findViewById(R.id.comment_btn).performClick();
		((LinearLayout) row.findViewById(R.id.comment_layout)).getChildAt(0).performClick();
		NurseryManageTest.pressInDialog("回复");
		EditText input = (EditText) row.findViewById(R.id.input_reply);
		waitFor("the reply hint", () -> "回复 小明".equals(String.valueOf(input.getHint())));
		home.adapter.getView(0, row, home.listView);
		assertEquals("我也要说一句...", input.getHint().toString());
		input.setText("画得真像");
		row.findViewById(R.id.send_btn).performClick();
		waitFor("the comment", () -> server.find("comments", "info", "画得真像") != null);
		assertEquals("404", server.find("comments", "info", "画得真像").getString("dt_id"));
		assertNull(server.find("comments", "info", "画得真像").get("to_name"));
	}

	/** J23: the header action of the timeline loads the baby's parents and offers their phones to dial. */
	@Test
	public void parentsPhonesOffered() {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		row.findViewById(R.id.teacher_action_name).performClick();
		waitFor("the phones", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
				&& ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
		ListView phones = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("小明妈妈  13900000201", phones.getAdapter().getItem(0).toString());
	}

	/** J24: 家园共育 (ClassActivityT with intent_to=1) records a baby's state for the day. */
	@Test
	public void babyStateRecorded() {
		MainMenuActivity menu = menuAs("wang", "secret1");
		menu.startActivity(new Intent(menu, ClassActivityT.class).putExtra("intent_to", 1));
		ClassActivityT growth = next(menu, ClassActivityT.class);
		grid(growth, 2);
		GridView grid = pull(growth).getRefreshableView();
		clickItem(grid, position(grid, "小红"));
		Intent started = shadowOf(growth).getNextStartedActivityForResult().intent;
		ChildStateActivity state = Robolectric.buildActivity(ChildStateActivity.class, started).setup().get();
		((EditText) state.findViewById(R.id.child_state_teainfo)).setText("今天很开心");
		state.findViewById(R.id.child_state_btn_submit).performClick();
		waitFor("the day's state", () -> server.list("dayinfos").size() == 1);
		assertEquals("202", server.list("dayinfos").getJSONObject(0).getString("babyid"));
		assertEquals("101", server.list("dayinfos").getJSONObject(0).getString("class_id"));
		waitFor("the local state", () -> state.babyState.isSend());
	}

	static View findText(View v, String text) {
		return DayCommentTest.findText(v, text);
	}
}
