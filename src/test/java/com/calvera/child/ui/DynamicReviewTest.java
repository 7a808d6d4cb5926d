package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicReviewTest extends AppFlow {

	/** A dynamic li posted that waits for review. */
	void waiting(String id, String bid, String content, long inputtime) {
		JSONObject d = new JSONObject(true);
		d.put("id", id);
		d.put("bid", bid);
		d.put("content", content);
		d.put("tid", "12");
		d.put("inputtime", String.valueOf(inputtime));
		d.put("release", "0");
		server.list("dynamics").add(d);
	}

	/** From the start to the hub's dynamics tab, its waiting list loaded. */
	DynamicManageFragment reviewTab(int waiting) {
		NurseryManageActivity hub = NurseryManageTest.openFromMenu(server, "wang", "secret1", 10, NurseryManageActivity.class);
		hub.findViewById(R.id.tab_dynamic).performClick();
		DynamicManageFragment tab = (DynamicManageFragment) NurseryManageTest.shown(hub);
		waitFor("the waiting dynamics", () -> tab.teacherList != null && tab.teacherList.size() == waiting);
		return tab;
	}

	static View row(DynamicManageFragment tab, int position) {
		return tab.adapter.getView(position, null, tab.listView);
	}

	/** J39: the director releases one waiting dynamic, deletes the other, comments a released one, replies to a parent's comment on another and lists who gave it flowers. */
	@Test
	public void directorReleasesDeletesAndComments() {
		waiting("402", "202", "小红画了一幅画", 1700000500);
		waiting("403", "203", "小刚搭了积木", 1700000600);
		DynamicManageFragment tab = reviewTab(2);
		assertEquals("小刚搭了积木", ((TextView) row(tab, 0).findViewById(R.id.dynamic_item_title)).getText().toString());
		row(tab, 0).findViewById(R.id.dynamic_item_play).performClick();
		waitFor("the release", () -> tab.teacherList.size() == 1);
		assertEquals("1", server.find("dynamics", "id", "403").getString("release"));

		row(tab, 0).findViewById(R.id.dynamic_item_flower).performClick();
		NurseryManageTest.pressInDialog("删除");
		waitFor("the deletion", () -> tab.teacherList.isEmpty());
		assertNull(server.find("dynamics", "id", "402"));

		tab.getView().findViewById(R.id.tab_button1).performClick();
		waitFor("the released dynamics", () -> tab.parentList != null && tab.parentList.size() == 2);
		View released = row(tab, 0);
		released.findViewById(R.id.dynamic_item_comment_button).performClick();
		((EditText) released.findViewById(R.id.dynamic_item_comment_inner_input)).setText("搭得真高");
		released.findViewById(R.id.dynamic_item_comment_inner_action).performClick();
		waitFor("the comment", () -> tab.parentList.get(0).getComment_count() == 1);
		JSONObject comment = server.find("comments", "dt_id", "403");
		assertEquals("搭得真高", comment.getString("info"));
		assertEquals("王老师", comment.getString("from_name"));

		View other = row(tab, 1);
		other.findViewById(R.id.dynamic_item_comment_button).performClick();
		((ViewGroup) other.findViewById(R.id.dynamic_item_comment_inner_list)).getChildAt(0).performClick();
		NurseryManageTest.pressInDialog("回复");
		((EditText) other.findViewById(R.id.dynamic_item_comment_inner_input)).setText("不客气");
		other.findViewById(R.id.dynamic_item_comment_inner_action).performClick();
		waitFor("the reply", () -> tab.parentList.get(1).getComment_count() == 2);
		JSONObject reply = server.find("comments", "info", "不客气");
		assertEquals("小明", reply.getString("to_name"));
		assertEquals("parent", reply.getString("to_type"));

		other.findViewById(R.id.class_item_spacer).performClick();
		TextView flowers = (TextView) other.findViewById(R.id.dynamic_item_date);
		waitFor("who gave flowers", () -> flowers.getVisibility() == View.VISIBLE);
		assertEquals("小明的妈妈", flowers.getText().toString());
	}

	/** J40: the dialog preselects the school's setting; the director turns review on, li's next dynamic waits for review, is released. */
	@Test
	public void directorTurnsReviewOn() {
		server.data.getJSONObject("school").put("being", "0");
		DynamicManageFragment tab = reviewTab(0);
		waitFor("the setting", () -> tab.reviewSetting == 0);
		tab.hostActivity.findViewById(R.id.btn_right).performClick();
		assertEquals(1, tab.choiceDialog.getSelectedIndex());
		NurseryManageTest.pickInDialog(0);
		waitFor("the saved setting", () -> tab.reviewSetting == 1);
		assertEquals("1", server.data.getJSONObject("school").getString("being"));
		MainMenuActivity menu = menuAs("li", "secret2");
		NewMsgActivity compose = com.calvera.child.camera.CameraActivityTest.photos(menu, 0);
		PublishDynamicTest.type(compose, "小明学会了拍球");
		PublishDynamicTest.chooseBaby(compose, 0);
		shadowOf(compose.getApplication()).clearStartedServices();
		compose.findViewById(R.id.send_tts_btn).performClick();
		PublishDynamicTest.runService(PublishDynamicTest.startedService());
		waitFor("the post", () -> server.list("dynamics").size() == 2);
		DynamicManageFragment again = reviewTab(1);
		row(again, 0).findViewById(R.id.dynamic_item_play).performClick();
		waitFor("the release", () -> again.teacherList.isEmpty());
		again.getView().findViewById(R.id.tab_button1).performClick();
		waitFor("the released dynamics", () -> again.parentList != null && again.parentList.size() == 2);
	}

	/** J41: the director edits a waiting dynamic's text; it is released and leaves the waiting list. */
	@Test
	public void directorEditsWaitingDynamic() {
		waiting("402", "202", "小红画了一幅画", 1700000500);
		DynamicManageFragment tab = reviewTab(1);
		row(tab, 0).findViewById(R.id.dynamic_item_move).performClick();
		DynamicManageEditActivity edit = next(tab.hostActivity, DynamicManageEditActivity.class);
		assertEquals("小红画了一幅画", ((EditText) edit.findViewById(R.id.edit_description)).getText().toString());
		((EditText) edit.findViewById(R.id.edit_description)).setText("小红画了一幅大树");
		edit.findViewById(R.id.text_publish).performClick();
		waitFor("the edit", () -> edit.isFinishing());
		JSONObject d = server.find("dynamics", "id", "402");
		assertEquals("小红画了一幅大树", d.getString("content"));
		assertEquals("202", d.getString("bid"));
		assertEquals("1", d.getString("release"));
		shadowOf(tab.hostActivity).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(0, tab.teacherList.size());
	}
}
