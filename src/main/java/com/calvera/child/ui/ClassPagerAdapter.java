/*
 * Builds one ViewPager page for each entry in the activity's classes list. Each instantiated page
 * inflates a list layout and adds it to the pager. It also registers its holder in
 * activity.holders under the class id, which StatisticsLoadTask uses to attach a StatisticsAdapter
 * once data arrives.
 */
package com.calvera.child.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;

final class ClassPagerAdapter extends PagerAdapter {

	final BabySignInStatisticsActivity activity;

	private ClassPagerAdapter(BabySignInStatisticsActivity statisticsActivity) {
		activity = statisticsActivity;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View) object);
	}

	@Override
	public final int getCount() {
		return activity.classes.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a page matches its key object only by
		// equality.
		return view.equals(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		
		ClassPageHolder classPageHolder = new ClassPageHolder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.statistics_sign_in_main_bodyitem, null);
		((ViewPager)container).addView(view, 0);
		
		classPageHolder.listView = (ListView) view.findViewById(R.id.class_list);
		classPageHolder.listView.setOnScrollListener(AppContext.mPauseOnScrollListener);
		// Row taps go to the activity, which must implement the item click listener.
		classPageHolder.listView.setOnItemClickListener(activity);
		
		activity.holders.put(activity.classes.get(position).getId(), classPageHolder);
		
		return view;
	}

	ClassPagerAdapter(BabySignInStatisticsActivity statisticsActivity, byte unused) {
		this(statisticsActivity);
	}
}
