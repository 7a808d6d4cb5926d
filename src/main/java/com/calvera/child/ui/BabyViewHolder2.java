/*
 * Holds the icon, name and badge views of one baby row, so BabyListAdapter2 looks them up only
 * once for each inflated view.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class BabyViewHolder2 {

    public ImageView icon;

    public TextView name;

    public TextView badge;

    final BabyListAdapter2 adapter;

    public BabyViewHolder2(BabyListAdapter2 babyListAdapter2) {
        super();
        this.adapter = babyListAdapter2;
    }
}
