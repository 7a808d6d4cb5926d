package com.calvera.child.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.bean.IM;
import com.calvera.child.common.IMDAO;
import com.calvera.child.util.Md5Util;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentMessagesTest extends AppFlow {

	private JSONObject parentSays(String bid, String text, String voice, long time) {
		JSONObject m = new JSONObject();
		m.put("id", server.newId());
		m.put("class", "203".equals(bid) ? "102" : "101");
		m.put("bid", bid);
		m.put("appType", "parent");
		m.put("name", "家长");
		m.put("text", text);
		m.put("voice", voice);
		m.put("voice_time", 3);
		m.put("inputtime", String.valueOf(time));
		m.put("impact", 1);
		m.put("workshop", "0");
		m.put("read", 0);
		server.list("messages").add(m);
		return m;
	}

	/** The parent-message cell of the menu, once the menu has read the teacher's works state. */
	private <T extends android.app.Activity> T openCell(String name, String password, Class<T> expected) {
		MainMenuActivity menu = menuAfterGuide(name, password);
		waitFor("the works state", () -> server.log.stream().anyMatch(l -> l.startsWith("Ipadlogo_one/getNoReadSum")));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		MainMenuTest.cell(menu, 2).performClick();
		return next(menu, expected);
	}

	/** J54, J55: the class pager with unread badges refreshed on the timer; a baby's chat with text, voice and polling. */
	@Test
	public void classBabiesShowUnreadAndChatSendsTextVoiceAndPolls() throws Exception {
		ParentsMessageActivity board = openCell("wang", "secret1", ParentsMessageActivity.class);
		waitFor("the class's babies", () -> board.babyListsByClass.get("101") != null
				&& ((java.util.List) board.babyListsByClass.get("101")).size() == 2);
		GridView grid = ((ClassViewHolder) board.babyViewMap.get("101")).gv.getRefreshableView();
		parentSays("202", "小红到家了", "", 1700000200);
		waitFor("the refreshed count", () -> Integer.valueOf(2).equals(board.unreadBabyMap.get("202")));
		BabyListAdapter2 babies = (BabyListAdapter2) board.babyListsCache.get("101");
		assertEquals("2", ((TextView) babies.getView(1, null, grid).findViewById(R.id.info_baby_item_badge)).getText().toString());
		assertEquals(View.VISIBLE, babies.getView(0, null, grid).findViewById(R.id.info_baby_item_badge).getVisibility());

		byte[] voice = "voice of a parent".getBytes();
		server.files.put("/voice/201.amr", voice);
		parentSays("201", "", "/voice/201.amr", 1700000050);
		grid.performItemClick(babies.getView(0, null, grid), 0, 0);
		ChatActivity chat = next(board, ChatActivity.class);
		waitFor("the conversation", () -> chat.messages.size() == 2);
		assertEquals(0, server.list("messages").stream().filter(m -> "201".equals(((JSONObject) m).getString("bid"))
				&& ((JSONObject) m).getIntValue("read") == 0).count());
		chat.chatAdapter.getView(1, null, chat.listView).findViewById(R.id.im_list_item_left_voice_layout).performClick();
		String url = ((IM) chat.messages.get(1)).getVoice();
		File cached = new File(AppStorage.musicCacheDir, Md5Util.md5(url) + ".amr");
		waitFor("the downloaded voice", () -> cached.getAbsolutePath().equals(chat.playingPath));
		assertArrayEquals(voice, Files.readAllBytes(cached.toPath()));

		((EditText) chat.findViewById(R.id.et_input)).setText("好的，我会注意");
		// the server waits until the screen shows the message, as a device's main thread would
		// have done long before the reply (the app updates the shown message from the reply)
		synchronized (server) {
			chat.findViewById(R.id.btn_send).performClick();
			waitFor("the text shown", () -> sent(chat, "好的，我会注意") != null);
		}
		waitFor("the sent text", () -> sent(chat, "好的，我会注意") != null && sent(chat, "好的，我会注意").getMsgStatus() == 0);
		JSONObject sent = server.list("messages").getJSONObject(server.list("messages").size() - 1);
		assertEquals("好的，我会注意", sent.getString("text"));
		assertEquals("teacher", sent.getString("appType"));

		chat.findViewById(R.id.btn_voicetab).performClick();
		chat.findViewById(R.id.record_button).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		Files.write(new File(chat.voicePath).toPath(), "voice of the teacher".getBytes());
		((View) recording.findViewById(R.id.tv_countdown).getParent()).performClick();
		int shown = chat.messages.size();
		synchronized (server) {
			chat.findViewById(R.id.btn_send).performClick();
			waitFor("the voice shown", () -> chat.messages.size() > shown);
		}
		waitFor("the sent voice", () -> {
			JSONObject last = server.list("messages").getJSONObject(server.list("messages").size() - 1);
			return "teacher".equals(last.getString("appType")) && last.getString("voice") != null && !last.getString("voice").isEmpty();
		});
		JSONObject spoken = server.list("messages").getJSONObject(server.list("messages").size() - 1);
		assertEquals("voice of the teacher", new String(server.files.get("/" + spoken.getString("voice"))));

		parentSays("201", "谢谢老师", "", System.currentTimeMillis() / 1000 + 60);
		waitFor("the polled answer", () -> sent(chat, "谢谢老师") != null);
		assertTrue(((java.util.List<?>) IMDAO.getInstance().queryDataById("201")).stream().anyMatch(m -> "谢谢老师".equals(((IM) m).getText())));
	}

	/** The chat with 小明's parents, opened from the first class's babies on the board. */
	private ChatActivity chatOfFirstBaby(ParentsMessageActivity board) {
		waitFor("the class's babies", () -> board.babyListsByClass.get("101") != null
				&& ((java.util.List) board.babyListsByClass.get("101")).size() == 2);
		GridView grid = ((ClassViewHolder) board.babyViewMap.get("101")).gv.getRefreshableView();
		grid.performItemClick(((BabyListAdapter2) board.babyListsCache.get("101")).getView(0, null, grid), 0, 0);
		return next(board, ChatActivity.class);
	}

	/** J55: the messages polled in stay on the device; scrolled to the top, the chat shows the 20 just before the oldest shown, oldest first. */
	@Test
	public void chatHistoryShowsThePageBeforeTheOldestShown() {
		ParentsMessageActivity board = openCell("wang", "secret1", ParentsMessageActivity.class);
		ChatActivity chat = chatOfFirstBaby(board);
		waitFor("the conversation", () -> chat.messages.size() == 1);
		for (int i = 1; i <= 40; i++) {
			parentSays("201", "第" + i + "条", "", 1700000100 + i);
		}
		waitFor("the polled messages", () -> chat.messages.size() == 41);
		chat.findViewById(R.id.head_layout_left).performClick();

		ChatActivity again = chatOfFirstBaby(board);
		waitFor("the newest page", () -> again.messages.size() == 20);
		assertEquals("第21条", ((IM) again.messages.get(0)).getText());
		again.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(again.listView).getOnScrollListener().onScrollStateChanged(again.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the older page", () -> again.messages.size() == 40);
		for (int i = 0; i < 20; i++) {
			assertEquals("第" + (i + 1) + "条", ((IM) again.messages.get(i)).getText());
		}
	}

	/** J56: the history lists the parents' messages; one is answered by its icon, the rest by "回复全部". */
	@Test
	public void historyRepliesOneMessageThenAll() {
		MessageHistoryActivity history = openCell("li", "secret2", MessageHistoryActivity.class);
		waitFor("the messages", () -> history.listView.getChildCount() == 2);
		assertEquals("小红\n" + history.getString(R.string.impact_two),
				((TextView) history.listView.getChildAt(0).findViewById(R.id.notice_list_title)).getText().toString());
		history.listView.getChildAt(0).findViewById(R.id.notice_list_info_status).performClick();
		waitFor("the reply", () -> "提交成功~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.find("messages", "id", "302").getString("workshop"));
		assertEquals("0", server.find("messages", "id", "301").getString("workshop"));

		ShadowToast.reset();
		history.findViewById(R.id.right_action).performClick();
		waitFor("the replies", () -> "提交成功~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.find("messages", "id", "301").getString("workshop"));
		assertEquals(2, server.log.stream().filter(l -> l.startsWith("Ipadlogo/workshop")).count());
	}

	private static IM sent(ChatActivity chat, String text) {
		for (Object m : chat.messages) {
			if (text.equals(((IM) m).getText())) {
				return (IM) m;
			}
		}
		return null;
	}
}
