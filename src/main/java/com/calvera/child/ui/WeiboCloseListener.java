/*
 * Closes WeiboActivity by calling finish on any click; the clicked view is ignored.
 */
package com.calvera.child.ui;

import android.view.View;

final class WeiboCloseListener implements View.OnClickListener {
	final WeiboActivity activity;

	WeiboCloseListener(WeiboActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
