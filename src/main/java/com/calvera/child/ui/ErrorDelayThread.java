/*
 * Waits 300 ms off the UI thread after a page load error, then posts an ErrorDisplayRunnable to
 * the UI thread, where the view changes must happen.
 */
package com.calvera.child.ui;

import android.os.SystemClock;

final class ErrorDelayThread extends Thread {

	final BaseWebViewClient client;
	private final String description;

	ErrorDelayThread(BaseWebViewClient webViewClient, String description) {
		client = webViewClient;
		this.description = description;
	}

	@Override
	public final void run() {
		SystemClock.sleep(300L);
        client.activity.activity.runOnUiThread(new ErrorDisplayRunnable(this, description));
	}
}
