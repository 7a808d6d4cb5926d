/*
 * When the finger lifts from its view, starts a ScrollToBottomThread to bring the chat list to its
 * last message.
 */
package com.calvera.child.ui;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements android.view.View.OnTouchListener {
	final ChatActivity activity;

	RecordTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
			(new ScrollToBottomThread(this)).start();
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
