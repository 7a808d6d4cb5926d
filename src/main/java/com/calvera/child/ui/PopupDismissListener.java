/*
 * Closes the given popup window when the attached view is clicked.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击后关闭弹出窗口
 */
final class PopupDismissListener implements View.OnClickListener {

	final NewSchoolWorkActivity activity;
	private final PopupWindow popupWindow;

	PopupDismissListener(NewSchoolWorkActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
