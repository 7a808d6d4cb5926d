package com.calvera.child.view;

import android.view.View;

/**
 * A tap on the dialog's view outside the list closes it with the slide-down animation.
 */
final class DialogViewClickListener implements View.OnClickListener {
	final AnimatedListDialog dialog;

	DialogViewClickListener(AnimatedListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismissWithAnimation();
	}
}
