/*
 * Shows the day-comment records of one baby in a pull-to-update list, with items backing the
 * adapter. The baby id comes from the intent extra "babyid". Pulling down and reaching the end
 * each start a DayCommentListLoadTask with different arguments.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreCallback;
import com.calvera.child.adapter.CommentListAdapter;
import com.calvera.child.bean.DayCommentList;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 日评记录
 */
public class DayCommentListActivity extends BaseActivity implements LoadMoreCallback, PullToUpdateListener {
	
	PullToUpdateListView listView;
	String babyId;

	CommentListAdapter adapter;
	
	 List<DayCommentList> items = new ArrayList<DayCommentList>();

	@Override
	protected void onDestroy() {
		items.clear();
		super.onDestroy();
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.page_day_comment_list);
		
		findViewById(R.id.header_btn_action).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.header_tv_title)).setText("日评记录");
		listView = (PullToUpdateListView)findViewById(R.id.lv_comment_list);
	}
	
	@Override
	protected void initListeners() {
		findViewById(R.id.header_home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_home:
			finish();
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		if(getIntent() != null){
			babyId = getIntent().getStringExtra("babyid");
			// Without a baby id, no adapter or listeners are attached and nothing loads.
			if(!StringUtils.isEmpty(babyId)){
		        listView.setFooterDividersEnabled(false);
				adapter = new CommentListAdapter(items);
		        listView.setViewHolderAdapter(adapter);
		    	listView.setOnRefreshListener(this);
		    	adapter.setLoadMoreCallback(this);
				listView.showLoading();
			}
		}
	}
	
	//上拉显示更多
	@Override
	public void onLoadMore() {
		// Paging needs a last item for its cursor, so an empty list ignores load-more; otherwise
		// the task gets 3 and the last item's time.
		if(items == null || items.size() ==0){
			return;
		}
		//获取最后一个对象的发布时间，进行上拉翻页
		new DayCommentListLoadTask(this, 3, items.get(items.size() - 1).getTime()).start(new Void[0]);
		
	}

	//下拉刷新获取最新发布
	@Override
	public void onRefresh() {
		// Refresh passes 2 with a zero time, so no cursor from the current items is used.
		new DayCommentListLoadTask(this, 2, 0L).start(new Void[0]);
	}
	
}
