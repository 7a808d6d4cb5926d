/*
 * Handles a pick in the class chooser dialog by closing the dialog. Only when a different class is
 * picked does it store the new class id, empty the shown list and start a reload for that id.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;

final class ClassSwitchListener implements AdapterView.OnItemClickListener {
	final DayCommentHistoryFragment fragment;

	ClassSwitchListener(DayCommentHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Nothing happens once the host activity is finishing, so the dialog and list are left
		// alone then.
		if (!this.fragment.hostActivity.isFinishing()) {
			this.fragment.classDialog.dismiss();
			if (!((ClassBean) AppContext.classInfos.get(position)).getId().equals(this.fragment.classId)) {
				this.fragment.classId = ((ClassBean) AppContext.classInfos.get(position)).getId();
				if (this.fragment.classList != null) {
					this.fragment.classList.clear();
				}
				if (this.fragment.adapter != null) {
					this.fragment.adapter.notifyDataSetChanged();
				}
				new DayCommentHistoryLoadTask(this.fragment,  (byte) 0).start(new String[] { this.fragment.classId });
			}
		}
	}
}
