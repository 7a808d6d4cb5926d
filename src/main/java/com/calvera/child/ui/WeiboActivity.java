/*
 * Shows a web page, either the "extra_url" extra or a fixed default address, in a WebView with
 * JavaScript turned on. The page loads only when NetUtil reports a network; otherwise a toast
 * appears and the view stays empty. The back key first walks back through the WebView's history,
 * and only when no history is left does it fall through to the default handling.
 */
package com.calvera.child.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.util.NetUtil;

public class WeiboActivity extends BaseActivity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_weib);

		findViewById(R.id.head_right_menu).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title)).setText("官方微博");

		webView = (WebView) findViewById(R.id.mywebweibo);

		// Only a null extra selects the default; an empty string would be loaded as given.
		String url = getIntent().getStringExtra("extra_url") == null ? "http://e.weibo.com/exampleschool"
				: getIntent().getStringExtra("extra_url");

		if (NetUtil.isNetworkAvailable(this)) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView.setWebViewClient(new WeiboWebViewClient(this));
			webView.loadUrl(url);
		} else {
			Toast.makeText(WeiboActivity.this, R.string.nonetworkerror,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.back).setOnClickListener(new WeiboCloseListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open while the page history
		// can still go back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
