package com.calvera.child.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a day header's date label and selection icon so the header view can be reused.
 */
final class DayHeaderHolder {

	final DayCommentAdapter owner;
	
	DayHeaderHolder(DayCommentAdapter adapter){ owner = adapter; }
	
	TextView dateText;
	ImageView checkIcon;
}
