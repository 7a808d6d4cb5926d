/*
 * Keeps the fragment's selection state in step with a draft row's check box: the draft comes from
 * the box's tag, its id is added to or removed from the overall selected set and from its date's
 * selected set, and then the list and the select-all and publish buttons are refreshed. A tag that
 * is not a draft is ignored.
 */
package com.calvera.child.ui;

import android.widget.CompoundButton;

import com.calvera.child.bean.DayCommentLocal;

/** 
 * 类描述：草稿列表项被选中事件监听<br>
 */
final class DraftCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DayCommentDraftsFragment fragment;
	
	DraftCheckedListener(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		Object tag = checkBox.getTag();
		if (tag != null && tag instanceof DayCommentLocal) {
			DayCommentLocal dayComment = (DayCommentLocal) tag;
			if (checked) {
				//选中
				if (fragment.selectedIds.contains(dayComment.get_id())) {
					return;
				}
				fragment.selectedIds.add(dayComment.get_id());
				if (fragment.selectedByDate.get(dayComment.getFormatTime()) != null) {
					fragment.selectedByDate.get(dayComment.getFormatTime()).add(dayComment.get_id());
				}
				
			} else {
				//取消选中
				if (!fragment.selectedIds.contains(dayComment.get_id())) {
					return;
				}
				fragment.selectedIds.remove(dayComment.get_id());
				if (fragment.selectedByDate.get(dayComment.getFormatTime()) != null) {
					fragment.selectedByDate.get(dayComment.getFormatTime()).remove(dayComment.get_id());
				}
			}
			
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.updateSelectAllButton();
			fragment.updatePublishButton();
		}
	}
}
