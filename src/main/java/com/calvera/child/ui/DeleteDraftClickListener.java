/*
 * Confirms deletion of one draft: removes it from the Send_BabyNewsDAO store, then from the
 * activity's drafts list, then refreshes the adapter.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.view.View;

import com.calvera.child.R;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.Send_BabyNewsDAO;

final class DeleteDraftClickListener implements DialogInterface.OnClickListener {
	final DraftsTActivity activity;
	private final SendBabyNews news;

	DeleteDraftClickListener(DraftsTActivity activity, SendBabyNews news) {
		this.activity = activity;
		this.news = news;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Send_BabyNewsDAO.getInstance().deleteData(this.news);
		activity.drafts.remove(this.news);
		// Removing the last draft sets empty_layout to INVISIBLE before the refresh.
		if (activity.drafts.size() == 0) {
			activity.findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
