/*
 * Applies message lists delivered through this Handler to ChatActivity's message list, adapter and
 * list view, then records the times used for later loads. message.arg1 chooses the operation.
 * Operation 1 puts loaded history in front of the current messages and keeps the view at the join.
 * Operations 2, 3, 4 and 8 append and scroll to the newest item. Messages whose what is 6 are
 * ignored.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

import com.calvera.child.bean.IM;
import com.calvera.child.util.Logger;

import java.util.List;

final class ChatMessageHandler extends Handler {
	
	final ChatActivity activity;

	ChatMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message != null) {
			int type = message.what;
			int operation = message.arg1;
			message.getData().getString("bid");
			if (type == 6) {
			} else {
				List list = (List) message.obj;
				switch (operation) {
				default:
					break;
				case 1:
					Logger.debug("<ChatActivity>", "加载历史数据----->");
					if (activity.messages != null) {
						// Index of the last history item, taken before the merge. With 10 history
						// items and 30 current ones, the view selects item 9, just above the old
						// top. An empty list gives -1 and no selection.
						int defaultPosition = list.size() - 1;
						// The incoming list itself becomes the merged list, so the time scan below
						// also sees the messages that were already shown.
						list.addAll(activity.messages);
						activity.messages.clear();
						activity.messages.addAll(list);
						activity.chatAdapter.notifyDataSetChanged();
						if ((defaultPosition >= 0) && (defaultPosition < activity.messages.size())) {
							activity.listView.setSelection(defaultPosition);
						}
					}
					break;

				case 2:
					activity.messages.addAll(list);
					activity.chatAdapter.notifyDataSetChanged();
					activity.listView.setSelection(activity.messages.size() - 1);
					break;
				
				case 3:
					Logger.debug("<ChatActivity>", "加载轮循数据----->");
					activity.messages.addAll(list);
					activity.chatAdapter.notifyDataSetChanged();
					activity.listView.setSelection(activity.messages.size() - 1);
					break;

				case 4:
					Logger.debug("<ChatActivity>", "加载发送消息数据----->");
					activity.messages.addAll(list);
					activity.chatAdapter.notifyDataSetChanged();
					activity.listView.setSelection(activity.messages.size() - 1);
					break;
				
				case 8:
					Logger.debug("<ChatActivity>", "加载临时发送消息数据----->");
					activity.messages.addAll(list);
					activity.chatAdapter.notifyDataSetChanged();
					activity.listView.setSelection(activity.messages.size() - 1);
					break;
				}
				
				// Operation 8 leaves newestTime and oldestTime unchanged. Otherwise the last status-0
				// message's inputtime goes to newestTime and the first one's to oldestTime.
				if (operation != 8) {
					if (list != null) {
						for (int index = list.size() - 1; index >= 0; index--) {
							if (((IM) list.get(index)).getMsgStatus() == 0) {
								activity.newestTime = ((IM) list.get(index)).getInputtime();
								break;
							}
						}

						for (int index = 0; index < list.size(); index++) {
							if (((IM) list.get(index)).getMsgStatus() == 0) {
								String oldestTime = ((IM) list.get(index)).getInputtime();
								activity.oldestTime = oldestTime;
								break;
							}
						}
					}
				}
			}
		}
	}
}
