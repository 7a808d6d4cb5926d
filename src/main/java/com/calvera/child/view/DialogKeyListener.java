package com.calvera.child.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the dialog with its slide-down animation instead of at once.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final AnimatedListDialog dialog;

	DialogKeyListener(AnimatedListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismissWithAnimation();
			return true;
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
