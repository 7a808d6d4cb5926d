package com.calvera.child.ui;

import android.view.View;
import com.calvera.child.R;

final class FailureRefreshRunnable implements Runnable {
	final DraftsSendResultListener listener;

	FailureRefreshRunnable(DraftsSendResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs on the UI thread. It does nothing until the adapter exists. With no drafts left,
	 * empty_layout becomes INVISIBLE.
	 */
	public final void run() {
		if (this.listener.activity.adapter != null) {
			this.listener.activity.adapter.notifyDataSetChanged();
			if (this.listener.activity.drafts.size() == 0) {
				this.listener.activity.findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);
			}
		}
	}
}
