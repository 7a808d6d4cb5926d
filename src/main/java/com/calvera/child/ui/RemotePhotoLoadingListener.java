package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Same view swapping as the local listener, used for remote photos.
 */
final class RemotePhotoLoadingListener implements ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	private final ImageView image;
	private final View progress;

	RemotePhotoLoadingListener(PhotoPagerAdapter paramPhotoPagerAdapter, ImageView paramImageView, View paramView) {

		this.adapter = paramPhotoPagerAdapter;
		this.image = paramImageView;
		this.progress = paramView;
	}

	public final void onLoadingStarted(String paramString,
			View paramView) {
		// INVISIBLE keeps the image's size while the progress view shows.
		this.image.setVisibility(View.INVISIBLE);
		this.progress.setVisibility(View.VISIBLE);
	}

	public final void onLoadingFailed(String paramString,
			View paramView, FailReason paramFailReason) {
		// Failure ends like success, so the progress view never stays up.
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	public final void onLoadingComplete(String paramString,
			View paramView, Bitmap paramBitmap) {
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * A cancelled load changes no visibility.
	 */
	public final void onLoadingCancelled(String paramString,
			View paramView) {
	}
}
