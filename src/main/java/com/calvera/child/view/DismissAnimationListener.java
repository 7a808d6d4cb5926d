package com.calvera.child.view;

import android.view.animation.Animation;

/**
 * Dismisses the dialog when its slide-down animation ends, and lets the next show animate again.
 */
final class DismissAnimationListener implements Animation.AnimationListener {
	final AnimatedListDialog dialog;

	DismissAnimationListener(AnimatedListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.canDismiss = true;
		if (!dialog.activity.isFinishing() && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
