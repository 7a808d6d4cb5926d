/*
 * Supplies ViewPhotosActivity's pager with one page per entry in the activity's photos list. Each
 * page is inflated from photo_viewer_item, and the page view itself is returned as the key object,
 * which isViewFromObject and destroyItem both rely on. Local paths load with a no-disk-cache
 * option; http and https paths get an _upt query value from StringUtils.upt and load with the
 * thumbnail options.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class PhotoPagerAdapter extends PagerAdapter {
	final ViewPhotosActivity activity;

	PhotoPagerAdapter(ViewPhotosActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the one above.
	 */
	PhotoPagerAdapter(ViewPhotosActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * 此方法应该返回数据集的项目数目。
	 */
	@Override
	public final int getCount() {
		return this.activity.photos.size();
	}

	/**
	 * 是否从对象中取出视图。此方法是必须执行的操作.
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// This match holds because instantiateItem returns the same view it adds to the pager.
		return view.equals(object);
	}

	/**
	 * 删除指定位置的页面，适配器负责删除(或重用)从容器中的视图这个方法要求这个意见已经被添加到容器回来。
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * 创建指定位置的页面，适配器负责增加页面视图到容器
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View itemView = LayoutInflater.from(container.getContext())
				.inflate(R.layout.photo_viewer_item, null);

		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.image);
		View loadingView = itemView.findViewById(R.id.loading);

		// 显示Image
		String path = this.activity.photos.get(position);
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			path = "file://" + path;

			AppContext.imageLoader.displayImage(path, imageView,
					AppContext.options_thumbnails_noCacheInDisk,
					new LocalPhotoLoadingListener(this, imageView,
							loadingView));
		} else
			AppContext.imageLoader.displayImage(
					path
							+ "?_upt="
							+ StringUtils.upt(path),
					imageView, AppContext.options_thumbnails,
					new RemotePhotoLoadingListener(this, imageView,
							loadingView));

		((ViewPager) container).addView(itemView, 0);

		return itemView;
	}
}
