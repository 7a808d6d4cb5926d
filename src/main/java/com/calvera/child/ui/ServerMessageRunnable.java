package com.calvera.child.ui;

import a.a.a.b.a.c;
import a.a.a.b.a.h;

final class ServerMessageRunnable implements Runnable {

	final SignInLoadTask owner;
	private final String[] args;

	ServerMessageRunnable(SignInLoadTask signInLoadTask, String[] as) {
		super();
		owner = signInLoadTask;
		args = as;
	}

	/**
	 * Passes the owning activity and args[1] to c.a; args must hold at least two elements.
	 */
	public final void run() {
		c.a();
		c.a(owner.activity.activity, args[1], h.c, 2131165422);
	}
}
