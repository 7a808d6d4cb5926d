package com.calvera.child.ui;

import a.a.a.b.a.c;
import a.a.a.b.a.h;

final class MessageDisplayRunnable implements Runnable {
	final RequestTask owner;
	private final String[] args;

	MessageDisplayRunnable(RequestTask task, String[] as) {
		super();
		owner = task;
		args = as;
	}

	/**
	 * Passes the host activity and args[1] to c.a; args must hold at least two elements.
	 */
	public final void run() {
		c.a();
		c.a(owner.host.hostActivity, args[1], h.c, 2131165475);
	}
}
