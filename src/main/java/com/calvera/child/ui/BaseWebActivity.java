/*
 * Loads the page given by the "url" extra in a WebView titled with the "table" extra, with
 * JavaScript, file access, plugins and zoom enabled and the zoom buttons hidden.
 * BaseWebChromeClient and BaseWebViewClient are attached before the load. The static
 * showCustomView and hideCustomView swap a fullscreen view in and out of rootContainer, tracking
 * it in customView, fullscreenContainer and customViewCallback. The lifecycle methods pause and
 * resume the WebView and its timers, and onDestroy removes the screen from ActivityStack, then
 * blanks, detaches and destroys the WebView.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.calvera.child.R;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseWebActivity extends Activity {
	/**
	 * A single shared params instance, used both for the fullscreen frame and for the view inside
	 * it.
	 */
	protected static final FrameLayout.LayoutParams FULL_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	protected WebView webView;
	private WebChromeClient chromeClient;
	protected ViewGroup rootContainer;
	ProgressBar progressBar;

	private List allowedHosts;
	TextView titleText;
	FrameLayout videoContainer;

	/**
	 * Non-null exactly while a custom view is shown in fullscreen; both helpers test it.
	 */
	View customView;
	private String url;
	Activity activity = this;

	/**
	 * Hidden while a custom view is shown; onKeyDown uses its visibility to tell fullscreen from
	 * normal browsing.
	 */
	View normalContent;

	FullscreenFrame fullscreenContainer;

	WebChromeClient.CustomViewCallback customViewCallback;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_base_web);
		this.rootContainer = ((ViewGroup) findViewById(R.id.root_container));
		this.webView = ((WebView) findViewById(R.id.web_view));
		this.progressBar = ((ProgressBar) findViewById(R.id.load_progress));
		this.titleText = ((TextView) findViewById(R.id.load_title_text));
		this.videoContainer = ((FrameLayout) findViewById(R.id.fl_video_webvbrower));
		this.allowedHosts = new ArrayList();
		this.allowedHosts.add("www.campus-web.example");
		this.allowedHosts.add("campus-web.example");
		this.allowedHosts.add("www.school-portal.example");
		this.allowedHosts.add("school-portal.example");
		this.allowedHosts.add("203.0.113.10");
		this.allowedHosts.add("203.0.113.11");
		this.allowedHosts.add("203.0.113.12");
		this.allowedHosts.add("weibo.cn");
		this.allowedHosts.add("weibo.com");
		this.allowedHosts.add("m.beva.com");
		Intent it = getIntent();
		this.url = it.getStringExtra("url");
		this.normalContent = findViewById(R.id.content);
		String table = it.getStringExtra("table");
		((TextView) findViewById(R.id.title_text)).setText(table);
		findViewById(R.id.more_btn).setVisibility(View.INVISIBLE);
		findViewById(R.id.back_btn).setOnClickListener(new FinishClickListener(this));
		WebSettings setting = this.webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setSupportZoom(true);
		// A scale of 0 leaves the initial zoom to the WebView's default.
		this.webView.setInitialScale(0);
		setting.setBuiltInZoomControls(true);
		// Older releases only have the boolean plugin switch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			setting.setPluginState(WebSettings.PluginState.ON);
		else {
			setting.setPluginsEnabled(true);
		}
		setting.setJavaScriptCanOpenWindowsAutomatically(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setting.setDisplayZoomControls(false);
		else {
			// Hide the zoom buttons on older platforms through the hidden field
			try {
				Field field = WebView.class
						.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
						this.webView);
				mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
				field.set(this.webView, mZoomButtonsController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both clients are attached before loadUrl, so the first load already goes through them.
		this.chromeClient = new BaseWebChromeClient(this);
		this.webView.setWebChromeClient(this.chromeClient);

		this.webView.setWebViewClient(new BaseWebViewClient(this, (byte) 0));
		this.webView.loadUrl(this.url);

	}

	// Shows a custom view (such as a video) in fullscreen over the page
	static void showCustomView(BaseWebActivity activity, View view,
			WebChromeClient.CustomViewCallback callback) {
		if (activity.customView != null) {
			// Only one custom view is shown at a time; a second request is refused at once by
			// reporting it hidden through its own callback.
			callback.onCustomViewHidden();
		} else {
			// The sensor decides, so video can rotate. hideCustomView returns to portrait.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			activity.normalContent.setVisibility(View.GONE);
			activity.fullscreenContainer = new FullscreenFrame(activity.activity);
			// The view goes into a new frame added over the content, so hideCustomView can remove
			// it in one step.
			activity.fullscreenContainer.addView(view, FULL_LAYOUT_PARAMS);
			activity.rootContainer.addView(activity.fullscreenContainer, FULL_LAYOUT_PARAMS);
			activity.customView = view;
			// false sets FLAG_FULLSCREEN, hiding the status bar while the view is shown.
			activity.setFullscreenFlag(false);
			activity.customViewCallback = callback;
		}
	}

	// Leaves fullscreen and restores the normal page content
	static void hideCustomView(BaseWebActivity activity) {
		// Portrait is requested even when no custom view is shown.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (activity.customView != null) {
			activity.normalContent.setVisibility(View.VISIBLE);
			activity.setFullscreenFlag(true);
			activity.rootContainer.removeView(activity.fullscreenContainer);
			activity.fullscreenContainer = null;
			activity.customView = null;
			// The callback is told last, after the view has been removed and the fields cleared.
			activity.customViewCallback.onCustomViewHidden();
		}
	}

	// true clears the fullscreen window flag, false sets it
	private void setFullscreenFlag(boolean enable) {
		// Using FLAG_FULLSCREEN as the mask leaves the other window flags untouched.
		int bits = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(bits, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When the page has history, back leaves fullscreen instead of navigating. Without
		// history it falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
			if (this.normalContent.getVisibility() == View.VISIBLE) {
				this.webView.goBack();
				Logger.log("<BaseWebActivity>", "返回=====>");
			} else {
				this.chromeClient.onHideCustomView();
				Logger.log("<BaseWebActivity>", "不能返回退出全屏=====>");
			}
			return true;
		}
		Logger.log("<BaseWebActivity>", "不能返回=====>");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection; it is used for onPause
	 * and onResume. The listed reflection failures are only printed, so a missing method leaves
	 * the WebView as it was.
	 */
	private void invokeWebViewMethod(String pMethodName) {
		if (this.webView != null) {
			Class webViewClass = null;
			Method invocationMethod = null;
			try {
				webViewClass = Class.forName("android.webkit.WebView");
				invocationMethod = webViewClass
						.getMethod(pMethodName, new Class[0]);
				invocationMethod.invoke(this.webView, new Object[0]);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	protected void onPause() {
		try {
			super.onPause();
			invokeWebViewMethod("onPause");
			// pauseTimers pauses JavaScript timers and layout for every WebView in the process, so
			// onResume has to call resumeTimers.
			this.webView.pauseTimers();
			this.chromeClient.onHideCustomView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onResume() {
		try {
			super.onResume();
			invokeWebViewMethod("onResume");
			this.webView.resumeTimers();
			WebView.enablePlatformNotifications();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onStop() {
		super.onStop();
		WebView.disablePlatformNotifications();
	}

	protected void onDestroy() {
		try {
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			// Loading a blank page first stops the current page, and the WebView is removed from
			// its parent before destroy is called.
			this.webView.loadUrl("about:blank");
			this.chromeClient.onCloseWindow(this.webView);
			this.rootContainer.removeView(this.webView);
			this.webView.destroy();
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
