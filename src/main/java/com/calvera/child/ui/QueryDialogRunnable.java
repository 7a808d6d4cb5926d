/*
 * Shows a loading crouton with fixed text on the UI thread and reveals the activity's submitView.
 * ChildStateLoadTask posts it through runOnUiThread before its server request.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.calvera.child.R;

final class QueryDialogRunnable implements Runnable {

	final ChildStateLoadTask owner;

	QueryDialogRunnable(ChildStateLoadTask task) {
		this.owner = task;
	}

	@Override
	public final void run() {
		// Any earlier crouton is hidden before it is replaced.
		if (this.owner.activity.loadingCrouton != null) {
			this.owner.activity.loadingCrouton.hide();
		}
		// The toast layout is the same one DayCommentSubmitTask inflates; here only its text is
		// changed.
		View toastView = LayoutInflater.from(this.owner.activity.activity)
				.inflate(R.layout.new_event_toast, null);
		TextView textView = (TextView) toastView
				.findViewById(R.id.event_toast_tv);
		textView.setText("正在查询...");
		// Stored so onPostExecute can hide it and clear the field.
		this.owner.activity.loadingCrouton = de.keyboardsurfer.android.widget.crouton.Crouton.make(
				this.owner.activity.activity, toastView, R.id.activity_child_state_container);
		this.owner.activity.loadingCrouton.show();
		this.owner.activity.submitView.setVisibility(View.VISIBLE);
	}
}
