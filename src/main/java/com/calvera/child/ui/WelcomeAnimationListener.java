/*
 * Waits for the welcome animation to end, then starts LoginActivity, finishes WelcomeActivity and
 * applies the zoom transition. The start and repeat callbacks do nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.animation.Animation;

final class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		// The transition is set right after startActivity and finish, so the zoom animations
		// replace the default one.
		this.activity.overridePendingTransition(R.anim.zoom_enter,
				R.anim.zoom_exit);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
