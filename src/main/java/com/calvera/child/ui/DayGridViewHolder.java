/*
 * Caches a calendar cell's day label and check mark, so DayGridAdapter skips the view lookups when
 * a cell is reused.
 */
package com.calvera.child.ui;

import android.widget.TextView;

final class DayGridViewHolder {

	TextView dayText;
	TextView checkMark;
	final DayGridAdapter adapter;

	DayGridViewHolder(DayGridAdapter adapter) {
		this.adapter = adapter;
	}
}
