package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

final class ClassMessageHandler extends Handler {
	final ClassActivityT activity;

	ClassMessageHandler(ClassActivityT paramClassActivityT) {
		this.activity = paramClassActivityT;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// Only message code 1 is handled. Other codes are ignored.
		if (paramMessage.what == 1)
			this.activity.saveSelection();
	}
}
