/*
 * Swaps a loading progress bar for its image: run makes the image visible and removes the bar from
 * the layout. As a Runnable it can be posted to a handler or a view.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class ProgressHideRunnable implements Runnable
{
	final LookDynamicFragment owner;
	private final ImageView view;
	private final ProgressBar bar;
	
	ProgressHideRunnable(LookDynamicFragment master, ImageView view, ProgressBar bar)
	{
		this.owner = master;
		this.view = view;
		this.bar = bar;
	}
	
	@Override
	public void run()
	{
		view.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);
	}
}
