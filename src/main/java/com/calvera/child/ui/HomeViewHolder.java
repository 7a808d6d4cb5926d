/*
 * Caches the views of one home list row. HomeListAdapter fills the holder when it inflates a row
 * and reads it back from the row's tag when the row is reused.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HomeViewHolder {
	public View background;
	public TextView title;
	public TextView description;
	public TextView date;
	public TextView summary;
	public ImageView thumbnail;
	public TextView username;
	public TextView comment;
	final HomeListAdapter owner;
	
	HomeViewHolder(HomeListAdapter homeListAdapter) {
		this.owner = homeListAdapter;
	}
}
