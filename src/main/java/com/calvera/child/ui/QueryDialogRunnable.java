package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Must run on the UI thread, because it inflates and shows views. ChildStateLoadTask posts it with
 * runOnUiThread.
 */
final class QueryDialogRunnable implements Runnable {

	final ChildStateLoadTask owner;

	QueryDialogRunnable(ChildStateLoadTask paramChildStateLoadTask) {
		this.owner = paramChildStateLoadTask;
	}

	@Override
	public final void run() {
		// Any earlier request handle gets c() before it is replaced.
		if (this.owner.activity.pendingRequest != null) {
			this.owner.activity.pendingRequest.hide();
		}
		View localView = LayoutInflater.from(this.owner.activity.activity)
				.inflate(2130903147, null);
		TextView localTextView = (TextView) localView
				.findViewById(2131165756);
		localTextView.setText("正在查询...");
		// Stored so onPostExecute can call c() on it and clear the field.
		this.owner.activity.pendingRequest = de.keyboardsurfer.android.widget.crouton.Crouton.make(
				this.owner.activity.activity, localView, 2131165327);
		this.owner.activity.pendingRequest.show();
		this.owner.activity.submitView.setVisibility(0);
	}
}
