/*
 * Forwards each page selection to the activity's contentPager, scrolling it smoothly to the same
 * index. Scroll-state and scroll-offset callbacks are ignored.
 */
package com.calvera.child.ui;

import android.support.v4.view.ViewPager;

final class ClassPageChangeListener implements ViewPager.OnPageChangeListener {
	final ClassActivityT activity;

	ClassPageChangeListener(ClassActivityT activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		this.activity.contentPager.setCurrentItem(position, true);
	}
}
