/*
 * Releases the activity's recorder through ChatActivity.releaseRecorder when the dialog it is
 * attached to is cancelled.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

final class RecordCancelListener implements android.content.DialogInterface.OnCancelListener {
	final ChatActivity activity;

	RecordCancelListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		ChatActivity.releaseRecorder(activity);
	}
}
