/*
 * Caches a state row's title and subtitle views so ChildStateAdapter can reuse recycled rows.
 */
package com.calvera.child.ui;

import android.widget.TextView;

public final class ChildStateViewHolder {
	public TextView title;
	public TextView subtitle;
	final ChildStateAdapter adapter;

	public ChildStateViewHolder(ChildStateAdapter adapter) {
		this.adapter = adapter;
	}
}
