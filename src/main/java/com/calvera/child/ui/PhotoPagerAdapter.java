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

/**
 * Pages through the activity's photo list; each page object is the inflated item view itself.
 */
final class PhotoPagerAdapter extends PagerAdapter {
	final ViewPhotosActivity activity;

	PhotoPagerAdapter(ViewPhotosActivity paramViewPhotosActivity) {
		this.activity = paramViewPhotosActivity;
	}

	/**
	 * The byte argument is ignored.
	 */
	PhotoPagerAdapter(ViewPhotosActivity paramViewPhotosActivity, byte paramByte) {
		this(paramViewPhotosActivity);
	}

	/**
	 * 此方法应该返回数据集的项目数目。
	 */
	@Override
	public final int getCount() {
		// Read live from the activity's list, so changing the list needs notifyDataSetChanged.
		return this.activity.photos.size();
	}

	/**
	 * 是否从对象中取出视图。此方法是必须执行的操作.
	 */
	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		// Holds because instantiateItem returns the inflated root view as the page object.
		return paramView.equals(paramObject);
	}

	/**
	 * 删除指定位置的页面，适配器负责删除(或重用)从容器中的视图这个方法要求这个意见已经被添加到容器回来。
	 */
	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) paramObject);
	}

	/**
	 * 创建指定位置的页面，适配器负责增加页面视图到容器
	 */
	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		// No parent is passed, so the ViewPager supplies layout params when the view is added.
		View localView1 = LayoutInflater.from(paramViewGroup.getContext())
				.inflate(R.layout.photo_viewer_item, null);

		ImageView localImageView = (ImageView) localView1
				.findViewById(R.id.image);
		View localView2 = localView1.findViewById(R.id.loading);

		// 显示Image
		String str = this.activity.photos.get(paramInt);
		if (!str.startsWith("http://") && !str.startsWith("https://")) {
			str = "file://" + str;

			AppContext.imageLoader.displayImage(str, localImageView,
					AppContext.options_thumbnails_noCacheInDisk,
					new LocalPhotoLoadingListener(this, localImageView,
							localView2));
		} else
			AppContext.imageLoader.displayImage(
					str
							+ "?_upt="
							+ StringUtils.upt(str),
					localImageView, AppContext.options_thumbnails,
					new RemotePhotoLoadingListener(this, localImageView,
							localView2));

		((ViewPager) paramViewGroup).addView(localView1, 0);

		return localView1;
	}
}
