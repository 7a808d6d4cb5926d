/*
 * Shows ViewNotifyActivity's headerView while a WebView page loads and takes it out of layout with
 * GONE when the page finishes. Each callback calls the superclass first and then changes
 * visibility. A page that starts but never finishes leaves the header shown.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ViewNotifyWebClient extends WebViewClient {
	final ViewNotifyActivity activity;

	ViewNotifyWebClient(ViewNotifyActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 当一个新地址开始加载时回调，该方法被触发。
	 */
	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		this.activity.headerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 当一个地址加载完毕后回调
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		this.activity.headerView.setVisibility(View.GONE);
	}
}
