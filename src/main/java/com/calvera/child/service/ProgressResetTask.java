/*
 * Runnable that resets one download row: it hides the status text and shows the progress bar at
 * zero. It touches views, so it has to run on the UI thread, for example posted to a view or
 * handler.
 */
package com.calvera.child.service;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgressResetTask implements Runnable {

	final BindDownloadListener owner;
	private final ProgressBar progressBar;
	private final TextView statusView;

	ProgressResetTask(BindDownloadListener bindDownloadListener, TextView status,
			ProgressBar progress) {
		owner = bindDownloadListener;
		statusView = status;
		progressBar = progress;
	}

	@Override
	public final void run() {
		statusView.setVisibility(View.GONE);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}
}
