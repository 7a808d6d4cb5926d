package com.calvera.child.adapter;

import android.view.View;

/**
 * Handles a footer tap only while the tap hint is shown: it switches the adapter to loading,
 * refreshes the list and asks the callback for the next page.
 */
final class LoadMoreClickListener implements View.OnClickListener {
	
	final LoadMoreAdapter adapter;
	
	LoadMoreClickListener(LoadMoreAdapter adapter){ this.adapter = adapter;}
	
	@Override
	public final void onClick(View v) {
		if (adapter.showLoadButton) {
			adapter.showLoadButton = false;
			adapter.hasMore = true;
			adapter.loadingMore = true;
			adapter.notifyDataSetChanged();
			adapter.loadMoreCallback.onLoadMore();
		}
	}

}
