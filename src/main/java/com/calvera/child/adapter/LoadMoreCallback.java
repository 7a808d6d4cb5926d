package com.calvera.child.adapter;

/**
 * Called by LoadMoreAdapter when the list reaches its last item and the next page is wanted.
 */
public interface LoadMoreCallback {
	void onLoadMore();
}
