/*
 * Dialog click handler for the main menu that only dismisses the dialog, whatever button is
 * pressed.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final MainMenuActivity activity;

	DismissClickListener(MainMenuActivity mainMenuActivity) {
		super();
		activity = mainMenuActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
