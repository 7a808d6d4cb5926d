/*
 * When run, shows the audio item's image and takes its progress bar out of layout with GONE. Both
 * views are fixed at construction, so each run acts on the same pair.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class ProgressVisibilityRunnable implements Runnable {
	final BabyHomeActivity activity;
	private final ImageView image;
	private final ProgressBar progressBar;

	ProgressVisibilityRunnable(BabyHomeActivity activity,
			ImageView image, ProgressBar progressBar) {
		this.activity = activity;
		this.image = image;
		this.progressBar = progressBar;
	}

	public final void run() {
		this.image.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}
}
