package com.calvera.child.camera;

import android.content.DialogInterface;

/**
 * Dialog handler that always calls switchMode(1), whichever button was pressed.
 */
final class RecordDialogClickListener implements DialogInterface.OnClickListener {
	final CameraActivity	activity;
	private final int		action;

	RecordDialogClickListener(CameraActivity activity) {
		this.activity = activity;
		this.action = 1;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.switchMode(action);
	}
}
