package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ties the activity's loading indicator to page start and finish.
 */
final class WeiboWebViewClient extends WebViewClient {
	final WeiboActivity activity;

	WeiboWebViewClient(WeiboActivity paramWeiboActivity) {
		super();
		this.activity = paramWeiboActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Delegates to the default, so the WebView loads links itself.
		return super.shouldOverrideUrlLoading(paramWebView, paramString);
	}

	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		this.activity.showLoading();
	}

	public final void onPageFinished(WebView paramWebView, String paramString) {
		this.activity.hideLoading();
	}
}
