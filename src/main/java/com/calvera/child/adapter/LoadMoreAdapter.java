/*
 * Adds a load-more footer to a list adapter; subclasses supply the row views and the data count.
 * The footer is updated each time the last row is bound. Three flags set its state: showLoadButton
 * takes precedence; otherwise hasMore with loadingMore off fires the callback once; otherwise the
 * list counts as finished. Footer states only appear after setFooter, and the callback must be set
 * before hasMore is true or the button is tapped.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvera.child.view.LoadMoreFooter;

/**
 * 支持加载更多的Adapter。<br/>
 * 显示最后一项时，根据状态显示“点击加载更多”按钮、加载进度条或“没有更多了”，<br/>
 * 还有更多数据且未在加载时，自动回调加载更多。
 * <p>
 * 联网加载完毕之后，调用setHasMore(boolean hasMore)，本类会调用notifyDataSetChanged()刷新界面。
 */
public abstract class LoadMoreAdapter extends BaseAdapter {

	private LoadMoreFooter footer;
	/**
	 * Package-private so LoadMoreClickListener can switch these flags directly.
	 */
	boolean showLoadButton;
	boolean hasMore;
	boolean loadingMore;
	LoadMoreCallback loadMoreCallback;

	public abstract int getDataCount();
	
	/**
	 * 结束加载状态并刷新界面。
	 */
	public final void resetLoading(){
		loadingMore = false;
		this.notifyDataSetChanged();
	}

	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		loadingMore = false;
		showLoadButton = false;
		this.notifyDataSetChanged();
	}

	/**
	 * 显示“点击加载更多”按钮，不再自动加载。
	 */
	public final void showLoadButtonNow() {
		showLoadButton = true;
		hasMore = false;
		loadingMore = false;
		this.notifyDataSetChanged();
	}

	public final void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
		this.loadMoreCallback = loadMoreCallback;
	}

	@Override
	public int getCount() {
		return getDataCount();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	public abstract View newItemView(int position, View convertView,
			ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the last data row updates the footer, and that row is still drawn as a normal item
		// by newItemView below.
		if (position == getCount() - 1) {// 最后一个Item：“加载更多” item.
			if (footer != null) {
				if (showLoadButton) {
					footer.loadingLayout.setVisibility(View.INVISIBLE);
					footer.hintLayout.setVisibility(View.VISIBLE);
					footer.hintText.setText("点击加载更多");
				} else if (hasMore) {
					if (loadingMore) {
						footer.loadingLayout.setVisibility(View.VISIBLE);
						footer.hintLayout.setVisibility(View.INVISIBLE);
					} else {
						// loadingMore is raised before the callback, so rebinding the last row
						// while a load is running shows the spinner without asking again.
						loadingMore = true;
						footer.loadingLayout.setVisibility(View.VISIBLE);
						footer.hintLayout.setVisibility(View.INVISIBLE);
						loadMoreCallback.onLoadMore();
					}
				} else {
					footer.loadingLayout.setVisibility(View.INVISIBLE);
					footer.hintLayout.setVisibility(View.VISIBLE);
					footer.hintText.setText("没有更多了~~");
				}
			}
		}
		return newItemView(position, convertView, parent);
	}

	public final void setFooter(LoadMoreFooter footer) {
		this.footer = footer;
		if(footer != null){
			// A tap only has an effect while the tap hint is showing.
			footer.clickArea.setOnClickListener(new LoadMoreClickListener(this));
		}
	}
}
