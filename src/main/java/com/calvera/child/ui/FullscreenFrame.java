package com.calvera.child.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen holder for a WebView's custom view (video). It takes every touch, so the page
 * underneath gets none while it is shown.
 */
final class FullscreenFrame extends FrameLayout {

	FullscreenFrame(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
