/*
 * Holder that keeps the image and title views of one sign-in grid cell, so a recycled cell skips
 * findViewById.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class SignInItemHolder {

	final LookSignInActivity activity;

	protected SignInItemHolder(LookSignInActivity signInActivity) {
		super();
		activity = signInActivity;
	}

	public ImageView imageView;
	public TextView titleView;

}
