/*
 * Runnable that makes the voice icon visible and removes the progress bar from the layout with
 * GONE; it stores the fragment but does not read it.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 语音图标更换任务
 */
final class VoiceViewVisibilityRunnable implements Runnable {
	private final ImageView imageView;
	private final ProgressBar progressBar;
	final DynamicManageFragment fragment;

	VoiceViewVisibilityRunnable(DynamicManageFragment fragment, ImageView imageView,
			ProgressBar progressBar) {
		this.fragment=fragment;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	public final void run() {
		this.imageView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}

}
