package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提交的结果：what 1 为成功，-1 为失败（MessageSendTask 单条，MarkMessagesTask 全部时 arg1 为
 * 成功条数，arg2 为失败条数）。刷新列表的状态图标并提示。
 */
final class MessageHistoryHandler extends Handler {
	final MessageHistoryActivity activity;

	MessageHistoryHandler(MessageHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.adapter != null) {
			this.activity.adapter.notifyDataSetChanged();
		}
		if (msg.what == 1) {
			Toast.makeText(this.activity, "提交成功~", Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			Toast.makeText(this.activity, msg.arg2 > 0 ? msg.arg2 + "条提交失败，请重试~" : "提交失败，请重试~",
					Toast.LENGTH_SHORT).show();
		}
	}
}
