/*
 * Caches the six views of one notification row so NotifyListAdapter can refill a recycled row
 * without looking them up again.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.TextView;

public final class NotifyViewHolder {

    final NotifyListAdapter adapter;

    public TextView titleView;

    public TextView descriptionView;

    public TextView usernameView;

    public TextView timeView;

    public TextView commentView;

    public View backgroundView;

    public NotifyViewHolder(NotifyListAdapter adapter) {
        this.adapter = adapter;
    }
}
