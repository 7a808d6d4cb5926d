package com.calvera.child.ui;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.calvera.child.R;

final class ServerMessageRunnable implements Runnable {

	final SignInLoadTask owner;
	private final String[] args;

	ServerMessageRunnable(SignInLoadTask signInLoadTask, String[] args) {
		super();
		owner = signInLoadTask;
		this.args = args;
	}

	/**
	 * Shows args[1] as an alert Crouton in the owning activity; args must hold at least two elements.
	 */
	public final void run() {
		Crouton.cancelAllCroutons();
		Crouton.showText(owner.activity.activity, args[1], Style.ALERT, R.id.looksignin_fl);
	}
}
