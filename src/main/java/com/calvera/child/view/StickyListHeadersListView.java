package com.calvera.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sticky-header list whose header clicks go to a GroupSelectListener with the header view, and
 * which can be pulled down to reload once enableReload() has been called.
 */
public class StickyListHeadersListView extends StickyListHeadersNormalListView {

	private GroupSelectListener headerClickListener;
	private ReloadListener reloadListener;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableReload() {
		addPullHeader();
	}

	public void setOnReloadListener(ReloadListener listener) {
		reloadListener = listener;
	}

	public void setOnHeaderClickListener(GroupSelectListener listener) {
		headerClickListener = listener;
	}

	@Override
	void onPulled() {
		if (reloadListener != null) {
			reloadListener.onReload();
		}
	}

	@Override
	void onHeaderClick(View header, int position) {
		if (headerClickListener != null) {
			headerClickListener.onGroupSelected(header);
		}
		super.onHeaderClick(header, position);
	}
}
