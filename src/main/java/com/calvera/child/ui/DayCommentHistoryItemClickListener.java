package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.DayCommentHistory;

/**
 * Opens the day-comment list for the tapped history entry. The entry's id is passed to
 * DayCommentListActivity as the "babyid" extra.
 */
final class DayCommentHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final DayCommentHistoryFragment fragment;

	DayCommentHistoryItemClickListener(DayCommentHistoryFragment paramDayCommentHistoryFragment) {
		this.fragment = paramDayCommentHistoryFragment;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Taps are ignored while classList is null or the position is outside it, for example -1.
		if ((paramInt >= 0) && (this.fragment.classList != null) && (paramInt < this.fragment.classList.size())) {
			Intent localIntent = new Intent(this.fragment.hostActivity, DayCommentListActivity.class);
			localIntent.putExtra("babyid", ((DayCommentHistory) this.fragment.classList.get(paramInt)).getId());
			this.fragment.startActivity(localIntent);
		}
	}
}
