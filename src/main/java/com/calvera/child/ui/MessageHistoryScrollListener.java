package com.calvera.child.ui;

import android.widget.AbsListView;

import com.calvera.child.api.AppStorage;

/**
 * 停在列表底部时加载下一页。上一页不满一页时不再加载，加载中（进度框显示时）也不加载。
 */
final class MessageHistoryScrollListener implements AbsListView.OnScrollListener {
	final MessageHistoryActivity activity;

	MessageHistoryScrollListener(MessageHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
			return;
		}
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			return;
		}
		if (this.activity.messages != null
				&& this.activity.messages.size() >= (this.activity.page - 1) * AppStorage.pageSize) {
			new LoadHistoryTask(this.activity).execute(this.activity.page);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
