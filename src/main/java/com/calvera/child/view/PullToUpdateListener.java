package com.calvera.child.view;

/**
 * Told when a PullToUpdateListView is pulled down and released, or starts loading by showLoading().
 */
public interface PullToUpdateListener {

	void onRefresh();

}
