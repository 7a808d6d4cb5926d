/*
 * Refreshes the drafts list on the UI thread after a status change. It does nothing until the
 * adapter exists, and sets empty_layout INVISIBLE once no drafts remain.
 */
package com.calvera.child.ui;

import android.view.View;
import com.calvera.child.R;

final class StatusRefreshRunnable implements Runnable {
	final DraftsSendResultListener listener;

	StatusRefreshRunnable(DraftsSendResultListener listener) {
		this.listener = listener;
	}

	public final void run() {
		if (this.listener.activity.adapter != null) {
			this.listener.activity.adapter.notifyDataSetChanged();
			if (this.listener.activity.drafts.size() == 0) {
				this.listener.activity.findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);
			}
		}
	}
}
