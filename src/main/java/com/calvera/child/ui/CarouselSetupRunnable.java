/*
 * Builds the carousel once news has loaded: it shows the first item's title, sets a new carousel
 * adapter on the view pager, links the indicator to the pager and shows the header.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.bean.NewsBean;

final class CarouselSetupRunnable implements Runnable {
	final FirstPageFragment fragment;
	
	CarouselSetupRunnable(FirstPageFragment firstPageFragment) {
		this.fragment = firstPageFragment;
	}
	
	@Override
	public final void run() {
		// Reads index 0, so the news list must hold at least one item before this runs.
		fragment.titleView.setText(((NewsBean)fragment.news.get(0)).getTitle());
		fragment.carouselAdapter = new FirstPageFragment.FirstPageCarouselAdapter(fragment);
		fragment.viewPager.setAdapter(fragment.carouselAdapter);
		fragment.indicator.setViewPager(fragment.viewPager);
		fragment.headerView.setVisibility(View.VISIBLE);
	}
}
