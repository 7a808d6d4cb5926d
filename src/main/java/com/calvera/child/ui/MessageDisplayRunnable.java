/*
 * Runnable that cancels all Croutons and shows args[1] as an alert in the nursery_manage_fl_center
 * container of the host activity, reached through owner.owner. args needs at least two elements.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

final class MessageDisplayRunnable implements Runnable {
	final AttendanceDayTask owner;
	private final String[] args;

	MessageDisplayRunnable(AttendanceDayTask task, String[] as) {
		super();
		owner = task;
		args = as;
	}

	public final void run() {
		Crouton.cancelAllCroutons();
		Crouton.showText(owner.owner.hostActivity, args[1], Style.ALERT, R.id.nursery_manage_fl_center);
	}
}
