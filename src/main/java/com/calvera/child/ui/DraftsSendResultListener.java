package com.calvera.child.ui;

import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.bean.SendResultListener;

import java.util.Iterator;
import java.util.List;

final class DraftsSendResultListener implements SendResultListener {
	final DraftsTActivity activity;

	DraftsSendResultListener(DraftsTActivity activity) {
		this.activity = activity;
	}

	/**
	 * failedInputTimes holds the input times of drafts that failed to send, and matching drafts get
	 * status 6 ("发送失败"). A refresh is posted to the UI thread only when at least one draft
	 * matched.
	 */
	public final void onFailure(List failedInputTimes) {
		if (failedInputTimes != null) {
			int i = 0;
			Iterator iterator = this.activity.drafts.iterator();
			while (iterator.hasNext()) {
				SendBabyNews sendBabyNews = (SendBabyNews) iterator.next();
				if ((sendBabyNews != null) && (failedInputTimes.contains(sendBabyNews.getInputtime()))) {
					sendBabyNews.setStatus(6);
					++i;
				}
			}
			if (i > 0) {
				activity.runOnUiThread(new FailureRefreshRunnable(this));
			}
		}
	}

	/**
	 * The input time identifies a draft, and only the first match takes the new status. With no
	 * match, it returns without a refresh.
	 */
	public final void updateStatus(SendBabyNews updated) {
		if ((updated != null) && (this.activity.drafts != null) && (this.activity.drafts.size() > 0)) {
			Iterator iterator = this.activity.drafts.iterator();
			SendBabyNews sendBabyNews;
			do {
				if (!iterator.hasNext()) {
					return;
				}
				sendBabyNews = (SendBabyNews) iterator.next();
			} while ((sendBabyNews == null) || (!(sendBabyNews.getInputtime().equals(updated.getInputtime()))));
			sendBabyNews.setStatus(updated.getStatus());
			if (sendBabyNews.getStatus() == 1) {
				// Status 1 (sent) drops the draft from the list. The removal comes after the loop
				// has exited, so the iterator is not used again, and runs on the UI thread, which
				// reads the list, before the refresh below.
				final SendBabyNews sent = sendBabyNews;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.drafts.remove(sent);
					}
				});
			}
			activity.runOnUiThread(new StatusRefreshRunnable(this));
		}
	}
}
