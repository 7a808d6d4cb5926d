package com.calvera.child.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长留言：每个班级一页宝宝网格。每班的列表在 babyListsByClass，页面控件在 babyViewMap，
 * 网格的适配器在 babyListsCache，都以班级 id 为 key。
 */
final class ClassPageAdapter extends PagerAdapter {
	final ParentsMessageActivity activity;

	ClassPageAdapter(ParentsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.classList == null ? 0 : this.activity.classList.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		this.activity.babyViewMap.remove(((ClassBean) this.activity.classList.get(position)).getId());
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View page = this.activity.getLayoutInflater().inflate(R.layout.view_class_layout_groupedlistview, null);
		((ViewPager) container).addView(page, 0);
		String classId = ((ClassBean) this.activity.classList.get(position)).getId();

		List babies = (List) this.activity.babyListsByClass.get(classId);
		if (babies == null) {
			babies = new ArrayList();
			this.activity.babyListsByClass.put(classId, babies);
		}
		BabyListAdapter2 adapter = (BabyListAdapter2) this.activity.babyListsCache.get(classId);
		if (adapter == null) {
			adapter = new BabyListAdapter2(this.activity, babies);
			this.activity.babyListsCache.put(classId, adapter);
		}

		ClassViewHolder holder = new ClassViewHolder();
		holder.gv = (PullToRefreshGridView) page.findViewById(R.id.view_class_layout_babys_gridview);
		holder.gv.setAdapter(adapter);
		holder.gv.setOnItemClickListener(this.activity);
		holder.gv.setOnScrollListener(AppContext.mPauseOnScrollListener);
		holder.gv.setOnRefreshListener(this.activity);
		holder.progressView = page.findViewById(R.id.view_class_layout_progress_view);
		holder.errorView = page.findViewById(R.id.view_class_layout_error_view);
		holder.errorMessage = (TextView) page.findViewById(R.id.view_class_layout_progress_error_message);
		holder.reloadButton = (Button) page.findViewById(R.id.view_class_layout_progress_reload_button);
		page.setTag(holder);
		// 还没有宝宝时显示加载中
		holder.progressView.setVisibility(babies.size() == 0 ? View.VISIBLE : View.INVISIBLE);
		holder.errorView.setVisibility(View.INVISIBLE);
		this.activity.babyViewMap.put(classId, holder);
		return page;
	}
}
