/*
 * When the scroll dialog is hidden, starts a DeleteHomeWorkTask with the given family work's id as
 * its argument; showing the dialog does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.FamilyWork;
import com.calvera.child.view.ScrollCallback;

final class WorkDialogCallback implements ScrollCallback {
	final HomeWorkActivity activity;
	private final FamilyWork work;
	
	WorkDialogCallback(HomeWorkActivity homeWorkActivity, FamilyWork work) {
		this.activity = homeWorkActivity;
		this.work = work;
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
		new DeleteHomeWorkTask(activity, work).execute(new String[]{work.getId()});
	}
}
