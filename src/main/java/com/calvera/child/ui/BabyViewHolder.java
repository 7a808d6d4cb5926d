/*
 * Caches one baby cell's views for reuse by ClassBabyAdapter; the adapter's display mode decides
 * which fields get filled.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BabyViewHolder {
	public ImageView avatar;
	public ImageView badge;
	public TextView nameView;
	public View selectedMark;
	public ImageView statusIcon;
	final ClassBabyAdapter adapter;

	public BabyViewHolder(ClassBabyAdapter adapter) {
		this.adapter = adapter;
	}
	

}
