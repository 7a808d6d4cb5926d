package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent 300 ms after a select-all or selection change, lets pull-to-refresh run again.
 */
final class RefreshUnlockHandler extends Handler {
	final ClassActivityT activity;

	RefreshUnlockHandler(ClassActivityT activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			activity.refreshEnabled = true;
	}
}
