package com.calvera.child.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches one comment row's checkbox and three text views, along with the adapter that created the
 * row.
 */
final class DayCommentHolder {
	final DayCommentAdapter owner;
	
	DayCommentHolder(DayCommentAdapter adapter){ owner = adapter; }
	
	CheckBox checkBox;
	TextView babyNameText;
	TextView teacherText;
	TextView timeText;
}
