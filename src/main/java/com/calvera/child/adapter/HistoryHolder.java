package com.calvera.child.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one history row's thumbnail, name and time views so the row can be reused.
 */
final class HistoryHolder {

	final HistoryAdapter owner;
	
	HistoryHolder(HistoryAdapter adapter){ owner = adapter;}
	
	ImageView thumb;
	TextView nameText;
	TextView timeText;
}
