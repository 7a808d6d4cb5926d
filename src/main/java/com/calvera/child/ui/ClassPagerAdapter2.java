package com.calvera.child.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per entry in AppContext.classInfos. Per-class state is keyed by class id in the
 * activity's maps.
 */
final class ClassPagerAdapter2 extends PagerAdapter {
	final ClassActivityT activity;

	ClassPagerAdapter2(ClassActivityT paramClassActivityT) {
		this.activity = paramClassActivityT;
	}

	ClassPagerAdapter2(ClassActivityT paramClassActivityT, byte paramByte) {
		this(paramClassActivityT);
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) paramObject);
		// The position is mapped back to a class id, so classInfos must not reorder while pages
		// exist.
		String str = ((ClassBean)AppContext.classInfos.get(paramInt)).getId();

		this.activity.viewHoldersByClass.remove(str);
	}

	@Override
	public final int getCount() {
		if (AppContext.classInfos != null)
			return AppContext.classInfos.size();
		return 0;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		// instantiateItem returns the page view itself as the key object.
		return paramView.equals(paramObject);
	}
	

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		View localView = this.activity.getLayoutInflater().inflate(
				R.layout.view_class_layout_groupedlistview, null);
		((ViewPager) paramView).addView(localView, 0);
		PullToRefreshGridView localPullToRefreshGridView = (PullToRefreshGridView) this.activity
				.findViewById(R.id.view_class_layout_babys_gridview);
		String str = ((ClassBean)AppContext.classInfos.get(paramInt))
				.getId();

		List localObject = (List) this.activity.babiesByClass
				.get(str);
		// The empty list is stored in the map, so later loads fill the same instance the adapter
		// holds.
		if (localObject == null) {
			localObject = new ArrayList();
			this.activity.babiesByClass.put(str, localObject);
		}
		ClassBabyAdapter localClassBabyAdapter = (ClassBabyAdapter) this.activity.adaptersByClass
				.get(str);
		// Adapters are reused per class id, so mode and selectedBabies are fixed when the adapter
		// is first created.
		if (localClassBabyAdapter == null) {
			localClassBabyAdapter = new ClassBabyAdapter(this.activity,
					localObject, this.activity.mode,
					this.activity.selectedBabies);
		}
		localPullToRefreshGridView.setAdapter(localClassBabyAdapter);
		localPullToRefreshGridView.setOnItemClickListener((AdapterView.OnItemClickListener) this.activity);
		localPullToRefreshGridView
				.setOnScrollListener(AppContext.mPauseOnScrollListener);
		localPullToRefreshGridView
				.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) this.activity);
		this.activity.adaptersByClass.put(str, localClassBabyAdapter);
		ClassViewHolder localClassViewHolder = new ClassViewHolder();
		localClassViewHolder.gv = localPullToRefreshGridView;
		localClassViewHolder.progressView = localView
				.findViewById(R.id.view_class_layout_progress_view);
		localClassViewHolder.errorView = localView
				.findViewById(R.id.view_class_layout_error_view);
		localClassViewHolder.errorMessage = ((TextView) localView
				.findViewById(R.id.view_class_layout_progress_error_message));
		localClassViewHolder.reloadButton = ((Button) localView
				.findViewById(R.id.view_class_layout_progress_reload_button));
		localView.setTag(localClassViewHolder);
		// With no babies yet, the progress view shows. In both cases the error view starts hidden.
		if (localObject.size() == 0) {
			localClassViewHolder.progressView.setVisibility(View.VISIBLE);
			localClassViewHolder.errorView.setVisibility(View.INVISIBLE);
		} else {
			localClassViewHolder.progressView.setVisibility(View.INVISIBLE);
			localClassViewHolder.errorView.setVisibility(View.INVISIBLE);
		}
		this.activity.viewHoldersByClass.put(str, localClassViewHolder);
		return localView;
	}
}
