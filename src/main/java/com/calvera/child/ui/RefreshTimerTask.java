/*
 * Timer task that passes its activity to MainMenuActivity.refreshStatus on each run, on the
 * timer's thread.
 */
package com.calvera.child.ui;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

	final MainMenuActivity activity;

	RefreshTimerTask(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MainMenuActivity.refreshStatus(activity);
	}
}
