/*
 * Caches the views of one statistics row, so StatisticsAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class StatisticsViewHolder {
	
	ImageView thumbView;
	TextView titleView;
	TextView timeView;
	TextView statusView;
    ProgressBar progressBar;
	final StatisticsAdapter owner;
	
	StatisticsViewHolder(StatisticsAdapter owner) {
		this.owner = owner;
	}
}
