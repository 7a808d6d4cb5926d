/*
 * Drives ViewPicActivity's pic_loading view from the image loader's callbacks. It is made visible
 * on start and set to GONE on failure, completion and cancellation, so every end state hides it.
 * The view is looked up by id on each call, so it must be in the activity's current layout, or
 * findViewById gives null and setVisibility throws.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ViewPicLoadingListener implements ImageLoadingListener {
	final ViewPicActivity activity;

	ViewPicLoadingListener(ViewPicActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载开始显示加载图片
	 */
	public final void onLoadingStarted(String imageUri, View view) {
		this.activity.findViewById(R.id.pic_loading).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载失败时隐藏加载图片
	 */
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		this.activity.findViewById(R.id.pic_loading).setVisibility(View.GONE);
	}

	/**
	 * 加载完成时隐藏加载图片
	 */
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		this.activity.findViewById(R.id.pic_loading).setVisibility(View.GONE);
	}

	/**
	 * 加载取消时隐藏加载图片
	 */
	public final void onLoadingCancelled(String imageUri, View view) {
		this.activity.findViewById(R.id.pic_loading).setVisibility(View.GONE);
	}
}
