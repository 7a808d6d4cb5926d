package com.calvera.child.ui;

import android.content.DialogInterface;

/**
 * "后台发送": leaves the app to the background, so the dynamic that is still sending goes on.
 */
final class BackgroundSendListener implements DialogInterface.OnClickListener {

	final MainMenuActivity activity;

	BackgroundSendListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.backPressCount = 0;
		activity.moveTaskToBack(true);
	}
}
