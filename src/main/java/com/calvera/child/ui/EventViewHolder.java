package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.view.HorizontalListView;

/**
 * Holds the views of one event row of EventAdapter, so they are found once per inflated row.
 */
final class EventViewHolder {
	TextView descriptionView;
	TextView usernameView;
	TextView timeView;
	TextView titleView;
	TextView accentView;
	TextView dateRangeView;
	TextView applyCountView;
	HorizontalListView applyList;
	View applyContainer;
	ImageView thumbView;
	TextView authorView;
	TextView commentView;

	final EventAdapter adapter;

	EventViewHolder(EventAdapter adapter) {
		this.adapter = adapter;
	}
}
