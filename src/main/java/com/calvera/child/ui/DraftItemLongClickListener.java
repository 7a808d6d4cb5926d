/*
 * Long-pressing a draft row opens a delete confirmation whose DeleteConfirmListener carries the
 * pressed position; a position outside the drafts list returns false, so the press is not
 * consumed.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.view.ConfirmDialog;

/** 
 * 类描述：长按事件监听<br>
 */
final class DraftItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DayCommentDraftsFragment fragment;
	
	DraftItemLongClickListener(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || fragment.drafts == null || position >= fragment.drafts.size()) {
			return false;
		}
		ConfirmDialog dialog = new ConfirmDialog(fragment.hostActivity, "提示", "您确定要删除该条日评吗？", "删除", "取消", new DeleteConfirmListener(this, position));
		dialog.setButtonColor(fragment.getResources().getColor(R.color.theme_blue));
		// The dialog is shown only while the host activity is not finishing, and a failure in show
		// is printed and ignored.
		if (!fragment.hostActivity.isFinishing()) {
			try {
				dialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Returns true, so the long press is reported as consumed and the item click does not fire.
		return true;
	}
}
