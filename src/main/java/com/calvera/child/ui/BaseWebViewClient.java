/*
 * Drives BaseWebActivity's views from WebView page events. A page start shows the progress bar and
 * web view and hides the video container. A finish hides the progress bar. A load error starts an
 * ErrorDelayThread that later swaps the web view for the video container.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvera.child.util.Logger;

final class BaseWebViewClient extends WebViewClient {

	final BaseWebActivity activity;

	private BaseWebViewClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning the WebViewClient default keeps each navigation inside this WebView.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.debug("<BaseWebActivity>", "url=====>" + url);
		// Undoes the error layout that ErrorDisplayRunnable sets, so a new load after an error
		// shows the page again.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.videoContainer.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.debug(failingUrl, "description=====>" + description);
		(new ErrorDelayThread(this, description)).start();
	}

	BaseWebViewClient(BaseWebActivity activity, byte unused) {
		this(activity);
	}
}
