/*
 * Sends any click on the view it is attached to into ViewPicActivity's exit animation; which view
 * was clicked is ignored.
 */
package com.calvera.child.ui;

import android.view.View;

final class ViewPicClickListener implements View.OnClickListener {
	final ViewPicActivity activity;

	ViewPicClickListener(ViewPicActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.playExitAnimation();
	}
}
