/*
 * Handler for ParentsMessageActivity. A message with what equal to 1 sets its firstLoad flag,
 * which lets BabyListAdapter2 load icons; other messages are ignored.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

final class ParentsMessageHandler extends
		Handler {

	final ParentsMessageActivity activity;

	ParentsMessageHandler(
			ParentsMessageActivity parentsMessageActivity) {
		super();
		activity = parentsMessageActivity;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1)
			activity.firstLoad = true;
	}
}
