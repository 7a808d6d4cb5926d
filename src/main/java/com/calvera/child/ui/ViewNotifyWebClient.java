package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's header while a page loads and removes it once loading finishes.
 */
final class ViewNotifyWebClient extends WebViewClient {
	final ViewNotifyActivity activity;

	ViewNotifyWebClient(ViewNotifyActivity paramViewNotifyActivity) {
		super();
		this.activity = paramViewNotifyActivity;
	}

	/**
	 * 当一个新地址开始加载时回调，该方法被触发。
	 */
	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);

		// Runs for every new navigation, so the header reappears for each followed link.
		this.activity.headerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 当一个地址加载完毕后回调
	 */
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);

		this.activity.headerView.setVisibility(View.GONE);
	}
}
