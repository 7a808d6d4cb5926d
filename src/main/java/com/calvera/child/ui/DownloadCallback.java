/*
 * Scroll callback tied to one video. When hidden it asks LookDynamicFragment to show the options
 * for that URL, together with its progress bar and status label; being shown does nothing.
 */
package com.calvera.child.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.view.ScrollCallback;

final class DownloadCallback implements ScrollCallback
{
	final LookDynamicFragment owner;
	private final String url;
	private final ProgressBar bar;
	private final TextView statusView;
	
	DownloadCallback(LookDynamicFragment master, String url, ProgressBar bar, TextView statusView)
	{
		this.owner = master;
		this.url = url;
		this.bar = bar;
		this.statusView = statusView;
	}
	
	@Override
	public void onShow()
	{
	}
	
	@Override
	public void onHide()
	{
		owner.showVideoOptions(url, bar, statusView);
	}
}
