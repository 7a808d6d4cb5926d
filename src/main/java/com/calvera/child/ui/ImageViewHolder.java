/*
 * Holds a sign-up cell's image view so ApplyImageAdapter can reuse it from the cell's tag.
 */
package com.calvera.child.ui;

import android.widget.ImageView;

final class ImageViewHolder {
	ImageView image;
	final ApplyImageAdapter owner;
	
	ImageViewHolder(ApplyImageAdapter owner) {
		this.owner = owner;
	}
}
