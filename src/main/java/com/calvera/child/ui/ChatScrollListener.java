/*
 * Reacts to scroll states of the chat list in ChatActivity. When scrolling comes to rest with the
 * first row in view, it builds a tag 1 IMParam from oldestTime and queues a MessageLoadThread.
 * When the user starts dragging, it hides the soft keyboard. Load tasks go to the activity's
 * single-thread executor, which MessagePollTask also uses, so loads run one at a time in
 * submission order.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.calvera.child.bean.IMParam;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

import java.util.concurrent.Executors;

final class ChatScrollListener implements android.widget.AbsListView.OnScrollListener {
	final ChatActivity activity;

	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
		switch (scrollState) {
		// Once scrolling stops on the first row, older history is requested with flag "down".
		case SCROLL_STATE_IDLE:
			if(listView.getFirstVisiblePosition() == 0) {
				Logger.log("<ChatActivity>", "加载历史记录----->" + activity.oldestTime);
				// An empty oldestTime leaves no older point to request from, so nothing loads.
				if(!StringUtils.isEmpty(activity.oldestTime)) {
					IMParam param = new IMParam();
					param.setBid(activity.babyId);
					param.setClassid(activity.classId);
					param.setTag(1);
					param.setTime(activity.oldestTime);
					param.setFlag("down");
					MessageLoadThread thread = new MessageLoadThread(activity, param);
					// The executor is created on first use and replaced after a shutdown, because
					// a shut-down executor rejects new tasks.
					if(activity.executor == null || activity.executor.isShutdown())
						activity.executor = Executors.newSingleThreadExecutor();
					activity.executor.submit(thread);
				}
			}
			break;
		// Dragging the list hides the soft keyboard.
		case SCROLL_STATE_TOUCH_SCROLL:
			InputMethodManager imm = (InputMethodManager)activity.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.hostActivity.getWindow().getCurrentFocus();
			// With no focused view there is no window token to close the keyboard for.
			if(view != null)
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
