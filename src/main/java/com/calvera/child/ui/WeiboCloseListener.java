package com.calvera.child.ui;

import android.view.View;

/**
 * Closes the activity with no confirmation.
 */
final class WeiboCloseListener implements View.OnClickListener {
	final WeiboActivity activity;

	WeiboCloseListener(WeiboActivity paramWeiboActivity) {
		this.activity = paramWeiboActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
