/*
 * Builds one page per entry of AppContext.classInfos, each holding a pull-to-refresh grid of that
 * class's babies. instantiateItem reuses or creates the class's baby list in babiesByClass and its
 * ClassBabyAdapter in adaptersByClass, then registers a ClassViewHolder for the page in
 * viewHoldersByClass. destroyItem removes only that holder, so lists and adapters outlive their
 * pages. All three maps are keyed by the class id found at the page's position.
 */
package com.calvera.child.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;

import java.util.ArrayList;
import java.util.List;

final class ClassPagerAdapter2 extends PagerAdapter {
	final ClassActivityT activity;

	ClassPagerAdapter2(ClassActivityT activity) {
		this.activity = activity;
	}

	ClassPagerAdapter2(ClassActivityT activity, byte unused) {
		this(activity);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
		// The position must still index the same class in classInfos as when the page was built,
		// or a different class's holder is removed.
		String classId = ((ClassBean)AppContext.classInfos.get(position)).getId();

		this.activity.viewHoldersByClass.remove(classId);
	}

	@Override
	public final int getCount() {
		if (AppContext.classInfos != null)
			return AppContext.classInfos.size();
		return 0;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	

	@Override
	public final Object instantiateItem(View container, int position) {
		View page = this.activity.getLayoutInflater().inflate(
				R.layout.view_class_layout_groupedlistview, null);
		((ViewPager) container).addView(page, 0);
		PullToRefreshGridView gridView = (PullToRefreshGridView) this.activity
				.findViewById(R.id.view_class_layout_babys_gridview);
		String classId = ((ClassBean)AppContext.classInfos.get(position))
				.getId();

		List babies = (List) this.activity.babiesByClass
				.get(classId);
		// A missing list is created and stored, so babiesByClass and the adapter built below share
		// one list object.
		if (babies == null) {
			babies = new ArrayList();
			this.activity.babiesByClass.put(classId, babies);
		}
		ClassBabyAdapter adapter = (ClassBabyAdapter) this.activity.adaptersByClass
				.get(classId);
		// An existing adapter keeps the mode and selection map it was built with.
		if (adapter == null) {
			adapter = new ClassBabyAdapter(this.activity,
					babies, this.activity.mode,
					this.activity.selectedBabies);
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this.activity);
		gridView
				.setOnScrollListener(AppContext.mPauseOnScrollListener);
		gridView
				.setOnRefreshListener(this.activity);
		this.activity.adaptersByClass.put(classId, adapter);
		ClassViewHolder holder = new ClassViewHolder();
		holder.gv = gridView;
		holder.progressView = page
				.findViewById(R.id.view_class_layout_progress_view);
		holder.errorView = page
				.findViewById(R.id.view_class_layout_error_view);
		holder.errorMessage = ((TextView) page
				.findViewById(R.id.view_class_layout_progress_error_message));
		holder.reloadButton = ((Button) page
				.findViewById(R.id.view_class_layout_progress_reload_button));
		page.setTag(holder);
		// An empty list shows the progress view; the error view starts hidden either way.
		if (babies.size() == 0) {
			holder.progressView.setVisibility(View.VISIBLE);
			holder.errorView.setVisibility(View.INVISIBLE);
		} else {
			holder.progressView.setVisibility(View.INVISIBLE);
			holder.errorView.setVisibility(View.INVISIBLE);
		}
		this.activity.viewHoldersByClass.put(classId, holder);
		return page;
	}
}
