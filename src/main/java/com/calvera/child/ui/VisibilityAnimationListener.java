/*
 * Makes the batch bar and batch delete button visible as soon as the attached animation starts, so
 * both show while it plays; repeat and end do nothing.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * 出现动画监听器
 * 
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
	final DynamicManageFragment fragment;

	VisibilityAnimationListener(DynamicManageFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.batchBar.setVisibility(View.VISIBLE);
		fragment.batchDeleteButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
