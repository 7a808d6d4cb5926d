/*
 * Keeps references to one day-comment row's three icon views and summary text, plus the activity
 * passed at construction.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类描述：保存日评Item控件引用的类
 */
final class DayCommentViewHolder {
	public ImageView iconFirst;
	public ImageView iconSecond;
	public ImageView iconThird;
	public TextView summaryText;
	
	final DayCommentActivity activity;
	
	DayCommentViewHolder(final DayCommentActivity activity) {
		this.activity = activity;
	}
}
