/*
 * Caches one notification card's child views for NotificationAdapter. The fields match the shared
 * card layout, and the holder is stored as the row's tag to avoid repeated lookups.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NotificationViewHolder {

    public View container;

    public TextView description;

    public TextView time;

    public TextView title;

    public ImageView thumbnail;

    public TextView subtitle;

    public TextView username;

    public TextView commentCount;

    final NotificationAdapter adapter;

    public NotificationViewHolder(NotificationAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
