/*
 * Ties WeiboActivity's loading indicator to page loads, calling showLoading on start and
 * hideLoading on finish. URL overriding defers to the default WebViewClient behaviour, so the
 * WebView loads links itself.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WeiboWebViewClient extends WebViewClient {
	final WeiboActivity activity;

	WeiboWebViewClient(WeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		this.activity.showLoading();
	}

	public final void onPageFinished(WebView view, String url) {
		this.activity.hideLoading();
	}
}
