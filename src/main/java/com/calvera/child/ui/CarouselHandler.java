/*
 * Receives the auto-scroll messages and scrolls the fragment's view pager, with animation, to the
 * current page index, but only when that index lies within a news list of two or more items.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

final class CarouselHandler extends Handler {
	final FirstPageFragment fragment;
	
	CarouselHandler(FirstPageFragment firstPageFragment) {
		super();
		this.fragment = firstPageFragment;
	}
	
	@Override
	public final void handleMessage(Message message) {
		if (fragment.news != null && fragment.news.size() > 1 && fragment.currentPage >= 0 && fragment.currentPage < fragment.news.size()) {
			fragment.viewPager.setCurrentItem(fragment.currentPage, true);
		}
	}
}
