package com.calvera.child.ui;

import android.view.animation.Animation;

/**
 * 退出动画结束后关闭看图界面，不再播放界面切换动画。
 */
final class ExitAnimationListener implements Animation.AnimationListener {
	final ViewPicActivity activity;

	ExitAnimationListener(ViewPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
