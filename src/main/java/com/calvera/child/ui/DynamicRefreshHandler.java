/*
 * Handler that calls the fragment's refreshEmptyState for messages whose what is 1 and ignores
 * every other message.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新数据
 * 
 */
final class DynamicRefreshHandler extends Handler {
	final DynamicManageFragment fragment;

	DynamicRefreshHandler(DynamicManageFragment fragment) {
		this.fragment=fragment;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.refreshEmptyState();
		}
	}

}
