/*
 * Calls the activity's saveSelection on this handler's thread when a message with what == 1
 * arrives; all other messages are ignored.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

final class ClassMessageHandler extends Handler {
	final ClassActivityT activity;

	ClassMessageHandler(ClassActivityT activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1)
			this.activity.saveSelection();
	}
}
