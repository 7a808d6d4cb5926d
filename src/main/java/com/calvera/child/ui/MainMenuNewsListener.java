/*
 * Listener that asks the main menu activity to refresh its badge on each onReceive callback.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.SendBabyNewsListener;

final class MainMenuNewsListener implements SendBabyNewsListener {

	final MainMenuActivity activity;

	MainMenuNewsListener(MainMenuActivity mainMenuActivity) {
		super();
		activity = mainMenuActivity;
	}

	public final void onReceive() {
		activity.refreshBadge();
	}
}
