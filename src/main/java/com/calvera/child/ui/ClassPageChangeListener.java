package com.calvera.child.ui;

import android.support.v4.view.ViewPager;

/**
 * Forwards page selection to contentPager. Scroll events are ignored.
 */
final class ClassPageChangeListener implements ViewPager.OnPageChangeListener {
	final ClassActivityT activity;

	ClassPageChangeListener(ClassActivityT paramClassActivityT) {
		this.activity = paramClassActivityT;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// The true argument makes the switch animate instead of jumping.
		this.activity.contentPager.setCurrentItem(paramInt, true);
	}
}
