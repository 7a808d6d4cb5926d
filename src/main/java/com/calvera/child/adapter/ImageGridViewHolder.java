/*
 * Caches a grid row's thumbnail and check-mark views, kept under the row's tag_first tag.
 */
package com.calvera.child.adapter;

import android.widget.ImageView;

final class ImageGridViewHolder {
	final ImageGridAdapter2 owner;

	ImageGridViewHolder(ImageGridAdapter2 owner) {
		super();
		this.owner = owner;
	}

	ImageView thumb;
	ImageView checkIcon;
}
