/*
 * Caches the five child views of one grid cell so that a recycled cell is rebound without repeated
 * findViewById lookups. The owning adapter is stored here but never read.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class BabySignInGridViewHolder {
    
    BabySignInGridViewHolder(BabySignInGridAdapter adapter) {
        this.owner = adapter;
    }
    
    public ImageView logoutMark;
    public ImageView signMark;
    public ImageView statusIcon;
    public ImageView thumbView;
    public TextView nameView;

    final BabySignInGridAdapter owner;
}
