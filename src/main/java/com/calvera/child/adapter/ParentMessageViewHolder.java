/*
 * Caches the five views of a parent_message_item row so ParentMessageAdapter.getView looks them up
 * only on inflate.
 */
package com.calvera.child.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ParentMessageViewHolder {

	final ParentMessageAdapter owner;

	ParentMessageViewHolder(ParentMessageAdapter owner) {
		super();
		this.owner = owner;
	}
	ImageView thumb;
	TextView titleText;
	TextView contentText;
	TextView timeText;
	ImageView statusIcon;

}
