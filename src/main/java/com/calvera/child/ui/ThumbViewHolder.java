/*
 * Holds the avatar view of one ThumbAdapter cell, cached on the cell with setTag.
 */
package com.calvera.child.ui;

import android.widget.ImageView;

 final class ThumbViewHolder {

    ImageView thumb;

    /**
     * 适配器
     */
    final ThumbAdapter adapter;

    /**
     * 头像样式
     */
    ThumbViewHolder(ThumbAdapter themeAdapter) {

        adapter = themeAdapter;
    }

}
