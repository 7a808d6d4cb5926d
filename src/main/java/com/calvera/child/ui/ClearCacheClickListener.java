/*
 * Dialog click handler for the main menu: whichever button is pressed, it fetches the
 * ActivityStack instance and then calls ActivityStack.finishAllActivities.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

import com.calvera.child.util.ActivityStack;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {

	final MainMenuActivity activity;

	ClearCacheClickListener(MainMenuActivity mainMenuActivity) {
		super();
		activity = mainMenuActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ActivityStack.getInstance();
		ActivityStack.finishAllActivities();
	}
}
