/*
 * Caches the child views of one news card row. NewsAdapter finds them once and keeps the holder as
 * the row's tag, so later binds skip findViewById.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewsViewHolder {

    public View container;

    public TextView description;

    public TextView time;

    public TextView title;

    public ImageView thumbnail;

    public TextView subtitle;

    public TextView username;

    public TextView commentCount;

    final NewsAdapter adapter;

    public NewsViewHolder(NewsAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
