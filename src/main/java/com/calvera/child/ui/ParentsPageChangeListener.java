/*
 * Moves activity.babyPager, with smooth scrolling, to each page index reported as selected. Scroll
 * position and scroll state events are ignored.
 */
package com.calvera.child.ui;

import android.support.v4.view.ViewPager;

final class ParentsPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final ParentsMessageActivity activity;

	ParentsPageChangeListener(
			ParentsMessageActivity parentsMessageActivity) {
		activity = parentsMessageActivity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		activity.babyPager.setCurrentItem(position, true);
	}
}
