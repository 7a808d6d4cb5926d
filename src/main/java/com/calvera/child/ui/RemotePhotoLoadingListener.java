/*
 * Used by PhotoPagerAdapter for http and https photos. It hides the page image and shows the
 * loading view when a load starts, then shows the image and hides the loading view on failure or
 * completion. INVISIBLE on both sides keeps the page layout from shifting.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class RemotePhotoLoadingListener implements ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	private final ImageView image;
	private final View progress;

	RemotePhotoLoadingListener(PhotoPagerAdapter adapter, ImageView image, View progress) {

		this.adapter = adapter;
		this.image = image;
		this.progress = progress;
	}

	public final void onLoadingStarted(String imageUri,
			View view) {
		this.image.setVisibility(View.INVISIBLE);
		this.progress.setVisibility(View.VISIBLE);
	}

	public final void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	public final void onLoadingComplete(String imageUri,
			View view, Bitmap loadedImage) {
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancellation leaves both views unchanged, so the loading view can stay shown.
	 */
	public final void onLoadingCancelled(String imageUri,
			View view) {
	}
}
