/*
 * Waits 300 ms off the UI thread, then, if the chat list has messages, posts ScrollToLastRunnable
 * to the UI thread to select the last row.
 */
package com.calvera.child.ui;

import android.os.SystemClock;

final class ScrollToBottomThread extends Thread {
	
	final RecordTouchListener touchListener;
	
	ScrollToBottomThread(RecordTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		SystemClock.sleep(300L);
		if(touchListener.activity.messages != null && touchListener.activity.messages.size() > 0)
			touchListener.activity.hostActivity.runOnUiThread(new ScrollToLastRunnable(this));
	}
}
