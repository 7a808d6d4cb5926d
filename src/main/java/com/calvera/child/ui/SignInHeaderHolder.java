/*
 * Holder that keeps the title view of one sign-in grid header, reused through the view tag.
 */
package com.calvera.child.ui;

import android.widget.TextView;

public final class SignInHeaderHolder {
	final LookSignInActivity activity;

	protected SignInHeaderHolder(LookSignInActivity signInActivity) {
		super();
		activity = signInActivity;
	}

	public TextView titleView;
}
