/*
 * Shows the header view of ViewEventActivity when the web view starts loading a page and hides it
 * when the page finishes. Each new page load shows it again.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ViewEventWebViewClient extends WebViewClient
{
  final ViewEventActivity activity;

  ViewEventWebViewClient(ViewEventActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.activity.headerView.setVisibility(View.GONE);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    this.activity.headerView.setVisibility(View.VISIBLE);
  }
}
