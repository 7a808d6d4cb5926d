package com.calvera.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.adapter.LoadMoreCallback;

/**
 * ListView that refreshes when pulled down: an XListViewHeader sits above the first row (so data
 * rows start at position 1), grows while the top is pulled, and a release past its ready height
 * calls the PullToUpdateListener. A LoadMoreAdapter set with setViewHolderAdapter gets a
 * LoadMoreFooter, and a refresh listener that also loads more becomes its load-more callback.
 */
public class PullToUpdateListView extends ListView {

	/** Finger distance per pixel of header height. */
	private static final float PULL_RATIO = 1.8f;

	private XListViewHeader header;
	private LoadMoreFooter footer;
	private LoadMoreAdapter loadMoreAdapter;
	private PullToUpdateListener refreshListener;
	private final Scroller scroller;
	private final int readyHeight;
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshing;

	public PullToUpdateListView(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	PullToUpdateListView(Context context, AttributeSet attrs, boolean pull) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		readyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		if (pull) {
			addPullHeader();
		}
	}

	final void addPullHeader() {
		if (header == null) {
			header = new XListViewHeader(getContext());
			// Not selectable, so a tap on it is no item click.
			addHeaderView(header, null, false);
		}
	}

	public void setOnRefreshListener(PullToUpdateListener listener) {
		refreshListener = listener;
		linkLoadMore();
	}

	public void setViewHolderAdapter(LoadMoreAdapter adapter) {
		if (footer == null) {
			footer = new LoadMoreFooter(getContext());
			addFooterView(footer, null, false);
		}
		loadMoreAdapter = adapter;
		adapter.setFooter(footer);
		linkLoadMore();
		setAdapter(adapter);
	}

	private void linkLoadMore() {
		if (loadMoreAdapter != null && refreshListener instanceof LoadMoreCallback) {
			loadMoreAdapter.setLoadMoreCallback((LoadMoreCallback) refreshListener);
		}
	}

	public View getFooterView() {
		return footer;
	}

	public ListView getListView() {
		return this;
	}

	public View getContentView() {
		return this;
	}

	/**
	 * Shows the header in its loading state and starts a refresh, as a pull would. Does nothing
	 * while a refresh runs.
	 */
	public void showLoading() {
		if (refreshing) {
			return;
		}
		if (header != null) {
			refreshing = true;
			header.setRefreshState(2);
			setSelection(0);
			scrollHeaderTo(readyHeight);
		}
		onPulled();
	}

	public void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			scrollHeaderTo(0);
		}
	}

	/**
	 * Called when a pull is released past the ready height, or by showLoading().
	 */
	void onPulled() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		header.setVisibleHeight(headerHeight);
		header.setRefreshState(refreshing ? 2 : headerHeight > readyHeight ? 1 : 0);
	}

	private void scrollHeaderTo(int height) {
		scroller.startScroll(0, headerHeight, 0, height - headerHeight, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (header != null && scroller.computeScrollOffset()) {
			setHeaderHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The down event may have gone to a child, so the first move starts the drag.
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				scroller.forceFinished(true);
				setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (headerHeight > 0) {
				if (!refreshing && headerHeight > readyHeight) {
					refreshing = true;
					header.setRefreshState(2);
					onPulled();
				}
				// A running refresh keeps the loading row in view.
				scrollHeaderTo(refreshing ? Math.min(headerHeight, readyHeight) : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
