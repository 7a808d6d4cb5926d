package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Swaps a local photo and its progress view while the image loads.
 */
final class LocalPhotoLoadingListener implements ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	private final ImageView image;
	private final View progress;

	LocalPhotoLoadingListener(PhotoPagerAdapter paramPhotoPagerAdapter,
			ImageView paramImageView, View paramView) {
		this.adapter = paramPhotoPagerAdapter;
		this.image = paramImageView;
		this.progress = paramView;
	}

	public final void onLoadingStarted(String paramString,
			View paramView) {
		// INVISIBLE keeps the image's layout space so the page does not jump.
		this.image.setVisibility(View.INVISIBLE);
		this.progress.setVisibility(View.VISIBLE);
	}

	public final void onLoadingFailed(String paramString,
			View paramView, FailReason paramFailReason) {
		// A failed load still reveals the image view and hides the progress view.
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载完成时显示图片
	 */
	public final void onLoadingComplete(String paramString,
			View paramView, Bitmap paramBitmap) {
		this.image.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancellation leaves both views as they are.
	 */
	public final void onLoadingCancelled(String paramString,
			View paramView) {
	}
}
