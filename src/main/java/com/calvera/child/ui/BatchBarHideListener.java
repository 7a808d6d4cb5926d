package com.calvera.child.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * 隐藏动画监听器: hides the batch bar and delete button once the exit animation has run.
 * 
 */
final class BatchBarHideListener implements Animation.AnimationListener {
	final DynamicManageFragment fragment;

	BatchBarHideListener(DynamicManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.batchBar.setVisibility(View.GONE);
		fragment.batchDeleteButton.setVisibility(View.GONE);
	}
}
