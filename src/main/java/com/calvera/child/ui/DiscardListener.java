package com.calvera.child.ui;

import android.content.DialogInterface;

/**
 * "直接退出": 不保存，关闭动态编写。
 */
final class DiscardListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	DiscardListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
