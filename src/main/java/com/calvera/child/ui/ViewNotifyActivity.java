/*
 * Shows one of three kinds of notice, ClassNotification, NewsBean or NurserySelfNotification,
 * passed as the "notify" extra, in a WebView, and lets permitted users open the matching edit
 * screen. The runtime type of notify decides four things: the title, who sees the "修改" button (the
 * owner uid for class notices and news, the "isBoss" extra for nursery notices), which edit
 * activity opens, and its request code (402, 401 and 406). All three types load the same URL
 * pattern from ApiUrls.kindNewsOneUrl. onActivityResult stores the "result" flag and a replacement
 * bean of the same type and then reloads, and finish returns the flag under the code that matches
 * notify's type.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ViewNotifyActivity extends BaseActivity {

	/**
	 * One of the three bean types. Every branch tests it with instanceof, so any other value,
	 * including null, gets no title, no button setup and no page load.
	 */
	private Object notify;
	private WebView webView;

	private boolean resultChanged;
	View headerView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_viewnotify);

		notify = getIntent().getSerializableExtra("notify");

		headerView = findViewById(R.id.header_layout);
		if (notify instanceof ClassNotification) {
			((TextView) findViewById(R.id.title)).setText("通知详情");

			ClassNotification cn = (ClassNotification) notify;
			// AppContext.userid is the receiver of equals, so a null uid on the bean simply hides
			// the button.
			if (AppContext.userid.equals(cn.getUid())) {
				Button tv_right_menu = (Button) findViewById(R.id.head_right_menu);
				tv_right_menu.setVisibility(View.VISIBLE);
				tv_right_menu.setText("修改");
				tv_right_menu.setBackgroundResource(R.drawable.at_header_button);
				tv_right_menu.setOnClickListener(this);
			} else {
				findViewById(R.id.head_right_menu).setVisibility(View.INVISIBLE);
			}

		} else if (notify instanceof NewsBean) {
			((TextView) findViewById(R.id.title)).setText("新闻详情");

			NewsBean nb = (NewsBean) notify;
			if (AppContext.userid.equals(nb.getUid())) {
				Button tv_right_menu = (Button) findViewById(R.id.head_right_menu);
				tv_right_menu.setVisibility(View.VISIBLE);
				tv_right_menu.setText("修改");
				tv_right_menu.setBackgroundResource(R.drawable.at_header_button);
				tv_right_menu.setOnClickListener(this);
			} else {
				findViewById(R.id.head_right_menu).setVisibility(View.INVISIBLE);
			}

		} else if (notify instanceof NurserySelfNotification) {
			((TextView) findViewById(R.id.title)).setText("园务通知详情");

			// "isBoss" defaults to false, so a nursery notice is editable only when the caller
			// passes true.
			boolean adminAuth = getIntent().getBooleanExtra("isBoss", false);
			if (adminAuth) {
				Button tv_right_menu = (Button) findViewById(R.id.head_right_menu);
				tv_right_menu.setVisibility(View.VISIBLE);
				tv_right_menu.setText("修改");
				tv_right_menu.setBackgroundResource(R.drawable.at_header_button);
				tv_right_menu.setOnClickListener(this);
			} else {
				findViewById(R.id.head_right_menu).setVisibility(View.INVISIBLE);
			}
		}

		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ViewNotifyWebClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webView.setInitialScale(0);
		webSettings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			webSettings.setPluginState(WebSettings.PluginState.ON);
		else
			webSettings.setPluginsEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// setDisplayZoomControls exists only from Honeycomb on. On older releases a
		// ZoomButtonsController with hidden controls is written into the WebView's private field,
		// and any reflection failure is printed and skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webSettings.setDisplayZoomControls(false);
		else {
			// hide the zoom buttons on old platforms through the private field
			Field field;
			try {
				field = WebView.class.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				ZoomButtonsController zoomButtonsController = new ZoomButtonsController(
						webView);
				zoomButtonsController.getZoomControls().setVisibility(
						View.GONE);
				try {
					field.set(webView, zoomButtonsController);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// url stays null when notify matches none of the types; the log line then prints "null"
		// and nothing is loaded.
		String url = null;
		// Each branch builds the same shape of URL: base URL, then the "table" extra, "&id=" and
		// the bean's id, "&userid=" and the current user, then the fixed status and device
		// parameters.
		if (notify instanceof ClassNotification) {
			ClassNotification nb = (ClassNotification) notify;
			url = ApiUrls.kindNewsOneUrl
					+ getIntent().getStringExtra("table") + "&id="
					+ nb.getId() + "&userid=" + AppContext.userid
					+ "&status=teacher&device=android";

			webView.loadUrl(url);
		} else if (notify instanceof NewsBean) {
			NewsBean nb = (NewsBean) notify;
			url = ApiUrls.kindNewsOneUrl
					+ getIntent().getStringExtra("table") + "&id="
					+ nb.getId() + "&userid=" + AppContext.userid
					+ "&status=teacher&device=android";

			webView.loadUrl(url);
		} else if (notify instanceof NurserySelfNotification) {
			NurserySelfNotification nb = (NurserySelfNotification) notify;
			url = ApiUrls.kindNewsOneUrl
					+ getIntent().getStringExtra("table") + "&id="
					+ nb.getId() + "&userid=" + AppContext.userid
					+ "&status=teacher&device=android";

			webView.loadUrl(url);
		}

		Logger.log("<ViewNotifyActivity>", "url=====>" + url);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.head_right_menu:
			// Mapping of type to screen and code: class notice to NewNotifyActivity with 402, news
			// to NewNewsActivity with 401, nursery notice to NewNurseryNotificationActivity with
			// 406. onActivityResult and finish rely on the same mapping.
			if (notify instanceof ClassNotification) {
				ClassNotification cn = (ClassNotification) notify;
				Intent i = new Intent(this, NewNotifyActivity.class);
				i.putExtra("data", cn);
				startActivityForResult(i, 402);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if (notify instanceof NewsBean) {
				NewsBean nb = (NewsBean) notify;
				Intent i = new Intent(this, NewNewsActivity.class);
				i.putExtra("data", nb);
				startActivityForResult(i, 401);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if (notify instanceof NurserySelfNotification) {
				NurserySelfNotification nb = (NurserySelfNotification) notify;
				Intent i = new Intent(this, NewNurseryNotificationActivity.class);
				i.putExtra("data", nb);
				startActivityForResult(i, 406);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent leaves resultChanged unchanged. A returned bean replaces notify only
		// when it has the same type, so the type, and with it the code finish picks, never
		// changes.
		if (requestCode == 401 && data != null) {
			resultChanged = data.getBooleanExtra("result", false);
			if (resultChanged) {
				Serializable s = data.getSerializableExtra("bean");
				if (s != null && s instanceof NewsBean)
					notify = s;
				// The reload re-requests the current page; the URL is not rebuilt from the
				// replacement bean.
				webView.reload();
			}
		} else if (requestCode == 402 && data != null) {
			resultChanged = data.getBooleanExtra("result", false);
			if (resultChanged) {
				Serializable s = data.getSerializableExtra("bean");
				if (s != null && s instanceof ClassNotification)
					notify = s;

				webView.reload();
			}
		} else if (requestCode == 406 && data != null) {
			resultChanged = data.getBooleanExtra("result", false);
			if (resultChanged) {
				Serializable s = data.getSerializableExtra("bean");
				if (s != null && s instanceof NurserySelfNotification)
					notify = s;

				webView.reload();
			}
		}
	}

	@Override
	public void finish() {
		Intent i = new Intent();
		i.putExtra("result", resultChanged);
		// The result code tells the caller which kind of notice it was. An object of any other
		// type sets no result.
		if (notify != null) {
			if (notify instanceof NewsBean)
				setResult(401, i);
			else if (notify instanceof ClassNotification)
				setResult(402, i);
			else if (notify instanceof NurserySelfNotification)
				setResult(406, i);
		}
		super.finish();
	}

}
