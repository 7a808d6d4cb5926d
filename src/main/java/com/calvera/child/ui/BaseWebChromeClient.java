/*
 * Forwards WebView chrome events to the owning BaseWebActivity. Page load progress goes to the
 * activity's progress bar. Requests to show or hide a custom view, such as fullscreen video, are
 * passed to the activity's static show and hide helpers.
 */
package com.calvera.child.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calvera.child.util.Logger;

final class BaseWebChromeClient extends WebChromeClient {

	final BaseWebActivity activity;

	BaseWebChromeClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		activity.progressBar.setProgress(progress);
	}

	@Override
	public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		Logger.debug("<BaseWebActivity>", "onShowCustomView=====>");
		BaseWebActivity.showCustomView(activity, view, callback);
	}

	@Override
	public final void onHideCustomView() {
		Logger.debug("<BaseWebActivity>", "onHideCustomView=====>");
		BaseWebActivity.hideCustomView(activity);
	}
}
