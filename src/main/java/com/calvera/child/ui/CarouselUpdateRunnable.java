/*
 * Refreshes the carousel adapter if there is one, then hides the header and clears the title text.
 */
package com.calvera.child.ui;

import android.view.View;

final class CarouselUpdateRunnable implements Runnable {
	final FirstPageFragment fragment;
	
	CarouselUpdateRunnable(FirstPageFragment firstPageFragment) {
		this.fragment = firstPageFragment;
	}
	
	@Override
	public final void run() {
		// The adapter stays null until CarouselSetupRunnable has run.
		if (fragment.carouselAdapter != null) {
			fragment.carouselAdapter.notifyDataSetChanged();
		}
		fragment.headerView.setVisibility(View.GONE);
		fragment.titleView.setText("");
	}
}
