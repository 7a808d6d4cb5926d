/*
 * Runs on the UI thread. It puts the error description followed by "~" into the title and shows
 * the video container in place of the web view. A null description shows as "null".
 */
package com.calvera.child.ui;

import android.view.View;

final class ErrorDisplayRunnable implements Runnable {

	final ErrorDelayThread thread;
	private final String description;

	ErrorDisplayRunnable(ErrorDelayThread delayThread, String description) {
		thread = delayThread;
		this.description = description;
	}

	@Override
	public final void run() {
		thread.client.activity.titleText.setText(new StringBuilder(String.valueOf(description)).append("~").toString());
		thread.client.activity.videoContainer.setVisibility(View.VISIBLE);
		thread.client.activity.webView.setVisibility(View.GONE);
	}
}
