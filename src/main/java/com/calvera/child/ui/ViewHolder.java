/*
 * Per-row cache of the views in one homework list item. HomeWorkAdapter fills it once after
 * inflation and keeps it in the row's tag.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
	final HomeWorkAdapter adapter;
	public View container;
	public TextView titleView;
	public TextView descriptionView;
	public TextView timeView;
	public TextView extraView;
	public TextView usernameView;
	public ImageView thumbView;
	
	public ViewHolder(HomeWorkAdapter adapter)
	{
		this.adapter = adapter;
	}
}
