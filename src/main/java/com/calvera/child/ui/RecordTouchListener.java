package com.calvera.child.ui;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements android.view.View.OnTouchListener {
	final ChatActivity activity;

	RecordTouchListener(ChatActivity chatactivity) {
		activity = chatactivity;
	}

	/**
	 * Returns false so the list still handles the touch. On finger up it scrolls to the end after
	 * a short delay.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if(motionevent.getAction() == MotionEvent.ACTION_UP)
			(new ScrollToBottomThread(this)).start();
		return false;
	}
}
