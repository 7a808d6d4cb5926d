/*
 * Opens DayCommentListActivity for a tapped history row, passing that row's id as the "babyid"
 * extra.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.DayCommentHistory;

final class DayCommentHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final DayCommentHistoryFragment fragment;

	DayCommentHistoryItemClickListener(DayCommentHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// A negative position, one past the end, or a null classList is ignored, so get cannot
		// throw.
		if ((position >= 0) && (this.fragment.classList != null) && (position < this.fragment.classList.size())) {
			Intent intent = new Intent(this.fragment.hostActivity, DayCommentListActivity.class);
			intent.putExtra("babyid", ((DayCommentHistory) this.fragment.classList.get(position)).getId());
			this.fragment.startActivity(intent);
		}
	}
}
