/*
 * Answers a resend request from the chat adapter with a confirmation dialog.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;

import com.calvera.child.bean.IM;
import com.calvera.child.util.Logger;

import com.calvera.child.adapter.MessageActionListener;

final class ResendCallback implements MessageActionListener {

	final ChatActivity activity;

	ResendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resend(IM msg) {
		Logger.debug("<ChatActivity>", "重发Msg=====>");
		if(msg != null) {
			// The confirm label is on the negative button, which triggers the resend. The cancel
			// label is on the positive button, which only closes the dialog.
			AlertDialog dialog = (new AlertDialog.Builder(activity))
					.setTitle("温馨提示").setMessage("确认重发该消息？").setPositiveButton("取消", null)
					.setNegativeButton("确定", new ResendClickListener(this, msg)).create();
			// No dialog is shown over an activity that is already closing.
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}
}
