package com.calvera.child.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of one comment row, along with the adapter that owns them.
 */
final class CommentListHolder {
	final CommentListAdapter owner;
	
	CommentListHolder(CommentListAdapter adapter){ owner = adapter; } 
	
	TextView timeText;
	TextView contentText;
	TextView teaText;
}
