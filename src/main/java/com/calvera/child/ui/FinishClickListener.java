/*
 * Closes the BaseWebActivity it was created with when its view is clicked.
 */
package com.calvera.child.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final BaseWebActivity activity;

	FinishClickListener(BaseWebActivity webActivity) {
		activity = webActivity;
	}

	@Override
    public final void onClick(View v) {
    	activity.finish();
    }
}
