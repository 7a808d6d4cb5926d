/*
 * ScrollCallback that starts a DynamicDeleteTask for the stored item once hidden; onShow does
 * nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.DynamicBean;
import com.calvera.child.view.ScrollCallback;

final class DynamicDeleteAction implements ScrollCallback {
	final DynamicManageFragment fragment;

	/**
	 * Held as Object but cast to DynamicBean in onHide, so the value passed in must be a
	 * DynamicBean.
	 */
	private final Object data;

	DynamicDeleteAction(DynamicManageFragment fragment, Object data) {
		this.fragment=fragment;
		this.data = data;
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
		new DynamicDeleteTask(fragment, (DynamicBean) data).start();
	}

}
