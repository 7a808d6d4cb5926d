/*
 * Switches a PhotoPagerAdapter page between its image and its loading view while a local file
 * loads. Start hides the image and shows the loading view; failure and completion both reverse
 * that. INVISIBLE keeps the hidden view's layout space, so the page does not shift.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LocalPhotoLoadingListener implements ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	private final ImageView image;
	private final View progress;

	LocalPhotoLoadingListener(PhotoPagerAdapter adapter,
			ImageView image, View progress) {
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

	/**
	 * 加载完成时显示图片
	 */
	public final void onLoadingComplete(String imageUri,
			View view, Bitmap loadedImage) {
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancellation changes nothing, so a load cancelled after it started leaves the loading view
	 * shown.
	 */
	public final void onLoadingCancelled(String imageUri,
			View view) {
	}
}
