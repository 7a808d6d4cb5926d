package com.calvera.child.ui;

import android.support.v4.view.ViewPager;

final class ParentsPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final ParentsMessageActivity activity;

	ParentsPageChangeListener(
			ParentsMessageActivity parentsMessageActivity) {
		activity = parentsMessageActivity;
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	/**
	 * Moves babyPager to the same page index as the pager this listener watches, with a smooth
	 * scroll.
	 */
	public final void onPageSelected(int i) {
		activity.babyPager.setCurrentItem(i, true);
	}
}
