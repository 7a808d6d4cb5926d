/*
 * Holds the check-mark and value text views of one message-list row, so ItemAdapter can bind a
 * recycled row again without looking them up.
 */
package com.calvera.child.view;

import android.widget.TextView;

final class ViewHolder {
	final ItemAdapter owner;
	TextView checkView;
	TextView valueView;

	ViewHolder(ItemAdapter adapter) {
		owner = adapter;
	}
}
