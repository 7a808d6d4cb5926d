/*
 * ScrollCallback whose onShow does nothing and whose onHide asks the fragment to show the video
 * options for url, passing on the progress bar and text view it was given.
 */
package com.calvera.child.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.view.ScrollCallback;

final class DownloadStartAction implements ScrollCallback {
	private final String url;
	private final ProgressBar progressBar;
	private final TextView textView;
	final DynamicManageFragment fragment;

	DownloadStartAction(DynamicManageFragment fragment, String url, ProgressBar progressBar,
			TextView textView) {
		this.fragment=fragment;
		this.url = url;
		this.progressBar = progressBar;
		this.textView = textView;
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
		fragment.showVideoOptions(url, progressBar, textView);
	}

}
