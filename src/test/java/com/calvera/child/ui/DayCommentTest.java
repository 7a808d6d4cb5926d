package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DayCommentTest extends AppFlow {

	/** From the main menu's 日评 cell through the write tab's button to the form with the class's babies. */
	private DayCommentActivity form(DayCommentFirstActivity hub) {
		hub.findViewById(R.id.header_btn_action).performClick();
		DayCommentActivity form = next(hub, DayCommentActivity.class);
		waitFor("the class's babies", () -> form.classAdapter != null && form.classAdapter.getCount() == 2);
		GrowthFileTest.clickItem(form.babyList, 0);
		return form;
	}

	private DayCommentFirstActivity hub(String name, String password) {
		MainMenuActivity menu = menuAs(name, password);
		GrowthFileTest.openCell(menu, 4);
		return next(menu, DayCommentFirstActivity.class);
	}

	/** J46, J47, J49, J50: a day comment with chosen states published for a chosen baby, then the class history and the baby's list. */
	@Test
	public void publishedCommentShowsInHistoryAndBabysList() {
		DayCommentFirstActivity hub = hub("li", "secret2");
		DayCommentActivity form = form(hub);
		form.teaInfoInput.setText("午睡很乖");
		form.dinnerGallery.setSelection(2);
		form.moodGallery.setSelection(2);
		waitFor("the chosen states", () -> form.selections.get(0) == 2 && form.selections.get(5) == 2);
		form.sendButton.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		clickText(confirm, "发布");
		waitFor("the published comment", () -> server.list("dayinfos").size() == 1);
		JSONObject info = server.list("dayinfos").getJSONObject(0);
		assertEquals("午睡很乖", info.getString("tea_info"));
		assertEquals("101", info.getString("class_id"));
		assertEquals(3, info.getIntValue("dinner"));
		assertEquals(3, info.getIntValue("mood"));

		hub.findViewById(R.id.tab_history).performClick();
		waitFor("the history", () -> hub.findViewById(R.id.day_comment_history_listview) != null
				&& ((ListView) hub.findViewById(R.id.day_comment_history_listview)).getAdapter() != null
				&& ((ListView) hub.findViewById(R.id.day_comment_history_listview)).getAdapter().getCount() == 1);
		ListView history = (ListView) hub.findViewById(R.id.day_comment_history_listview);
		GrowthFileTest.clickItem(history, 0);
		DayCommentListActivity list = next(hub, DayCommentListActivity.class);
		waitFor("the baby's comments", () -> list.items.size() == 1);
		assertTrue(list.items.get(0).getRiping().startsWith("宝宝今天一天"));
	}

	/** J47, J48: a draft for a baby of the class switched to is listed under its date and published from the drafts tab. */
	@Test
	public void savedDraftIsPublishedFromDrafts() {
		DayCommentFirstActivity hub = hub("wang", "secret1");
		DayCommentActivity form = form(hub);
		form.findViewById(R.id.activity_dayshi_change_class).performClick();
		NurseryManageTest.pickInDialog(1);
		waitFor("the other class", () -> form.classAdapter.getCount() == 1);
		GrowthFileTest.clickItem(form.babyList, 0);
		form.saveButton.performClick();
		Intent result = shadowOf(form).getResultIntent();
		hub.onActivityResult(407, -1, result);
		DayCommentDraftsFragment drafts = (DayCommentDraftsFragment) hub.fragments.get(0);
		waitFor("the draft", () -> drafts.drafts != null && drafts.drafts.size() == 1);
		drafts.getView().findViewById(R.id.select_all_button).performClick();
		drafts.getView().findViewById(R.id.btn_publish_bottom).performClick();
		waitFor("the published draft", () -> server.list("dayinfos").size() == 1);
		assertEquals("102", server.list("dayinfos").getJSONObject(0).getString("class_id"));
	}

	/** A selected draft opened from the drafts tab and sent there leaves the tab's count and select-all. */
	@Test
	public void draftSentFromItsFormLeavesTheSelection() {
		DayCommentFirstActivity hub = hub("li", "secret2");
		DayCommentActivity form = form(hub);
		form.saveButton.performClick();
		hub.onActivityResult(407, -1, shadowOf(form).getResultIntent());
		DayCommentDraftsFragment drafts = (DayCommentDraftsFragment) hub.fragments.get(0);
		waitFor("the draft", () -> drafts.drafts != null && drafts.drafts.size() == 1);
		TextView selectAll = (TextView) drafts.getView().findViewById(R.id.select_all_button);
		TextView publish = (TextView) drafts.getView().findViewById(R.id.btn_publish_bottom);
		selectAll.performClick();
		assertEquals("发布(1)", publish.getText().toString());

		GrowthFileTest.clickItem(drafts.listView, 0);
		DayCommentActivity draft = next(hub, DayCommentActivity.class);
		waitFor("the draft's baby", () -> draft.selectedBabyIds.size() == 1);
		draft.sendButton.performClick();
		clickText(ShadowDialog.getLatestDialog(), "发布");
		waitFor("the sent draft", () -> shadowOf(draft).getResultIntent() != null);
		hub.onActivityResult(408, -1, shadowOf(draft).getResultIntent());
		assertEquals(0, drafts.drafts.size());
		assertEquals("发布", publish.getText().toString());
		assertEquals("全选", selectAll.getText().toString());
	}

	static void clickText(Dialog dialog, String text) {
		android.view.View v = findText(dialog.getWindow().getDecorView(), text);
		v.performClick();
	}

	static android.view.View findText(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
