/*
 * Closes the fragment's message dialog on any item click in a list; a failure while dismissing is
 * printed and ignored.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类描述：点击列表项时关闭对话框
 */
final class DismissPopupListener implements AdapterView.OnItemClickListener {
	final DayCommentDraftsFragment fragment;
	
	DismissPopupListener(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			fragment.messageDialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
