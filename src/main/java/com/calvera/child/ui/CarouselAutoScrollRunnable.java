/*
 * Moves the fragment's carousel index to the next page, wrapping to the first, and posts a message
 * so the carousel handler scrolls the pager; both happen while holding the view pager's lock.
 */
package com.calvera.child.ui;

final class CarouselAutoScrollRunnable implements Runnable {
	final FirstPageFragment fragment;
	
	private CarouselAutoScrollRunnable(FirstPageFragment firstPageFragment) {
		this.fragment = firstPageFragment;
	}
	
	CarouselAutoScrollRunnable(FirstPageFragment firstPageFragment, byte b) {
		this(firstPageFragment);
	}
	
	@Override
	public final void run() {
		synchronized (fragment.viewPager) {
			if (fragment.news != null && fragment.news.size() > 1 && fragment.currentPage >= 0 && fragment.currentPage < fragment.news.size()) {
				// With three news items, page 2 becomes (2 + 1) % 3 = 0.
				fragment.currentPage = (fragment.currentPage + 1) % fragment.news.size();
				fragment.carouselHandler.obtainMessage().sendToTarget();
			}
		}
	}
}
