/*
 * Shows one EventRegistration's details as a web page and lets its creator open an edit screen.
 * initViews reads the "event" extra and shows a "修改" header button only when the event's uid
 * equals AppContext.userid. It then configures the WebView and loads a URL built from
 * ApiUrls.kindNewsOneUrl, the "table" extra, the event id and the current user id. Editing goes
 * through NewEventActivity under request code 403; a returned "result" flag reloads the page and
 * may swap in an updated bean, and finish passes that flag back to the caller under result code
 * 403.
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
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.common.AppContext;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ViewEventActivity extends BaseActivity {

	private EventRegistration event;
	private WebView webView;

	/**
	 * Latest "result" flag from the edit screen; finish sends it to the caller.
	 */
	private boolean resultChanged;
	View headerView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_viewnotify);

		// The extra must be present, because getUid() is called on it right below without a null
		// check.
		event = (EventRegistration) getIntent().getSerializableExtra("event");

		headerView = findViewById(R.id.header_layout);
		// Only the creator sees the edit button; for everyone else the button stays in the layout
		// but is invisible.
		if (event.getUid().equals(AppContext.userid)) {
			Button tv_right_menu = (Button) findViewById(R.id.head_right_menu);
			tv_right_menu.setVisibility(View.VISIBLE);
			tv_right_menu.setText("修改");
			tv_right_menu.setBackgroundResource(R.drawable.at_header_button);
			tv_right_menu.setOnClickListener(this);
		} else
			findViewById(R.id.head_right_menu).setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ViewEventWebViewClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		// An initial scale of 0 leaves the starting zoom to the WebView's default.
		webView.setInitialScale(0);
		webSettings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			webSettings.setPluginState(WebSettings.PluginState.ON);
		else
			webSettings.setPluginsEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// setDisplayZoomControls exists only from Honeycomb on. Older releases get a
		// ZoomButtonsController with hidden controls written into the WebView's private field, and
		// any reflection failure is printed and ignored.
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
		// The "table" extra is placed directly after the base URL, followed by "&id=", the event
		// id, "&userid=", the current user id and fixed status and device parameters.
		webView.loadUrl(ApiUrls.kindNewsOneUrl
				+ getIntent().getStringExtra("table") + "&id="
				+ event.getId() + "&userid=" + AppContext.userid
				+ "&status=teacher&device=android");
		((TextView) findViewById(R.id.title)).setText("活动详情");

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
			Intent i = new Intent(this, NewEventActivity.class);
			i.putExtra("data", event);
			// Request code 403 is what onActivityResult checks, and it is the same value finish
			// uses as the result code.
			startActivityForResult(i, 403);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is ignored when data is null, so resultChanged keeps its previous value.
		if (requestCode == 403 && data != null) {
			resultChanged = data.getBooleanExtra("result", false);
			if (resultChanged) {
				Serializable s = data.getSerializableExtra("bean");
				if (s != null && s instanceof EventRegistration)
					event = (EventRegistration) s;

				// reload re-requests the page that is already shown; the URL is not rebuilt from
				// the new bean.
				webView.reload();
			}
		}
	}

	@Override
	public void finish() {
		Intent i = new Intent();
		i.putExtra("result", resultChanged);
		// With no event, no result is set and the caller receives the default canceled result.
		if (event != null)
			setResult(403, i);
		super.finish();
	}

}
