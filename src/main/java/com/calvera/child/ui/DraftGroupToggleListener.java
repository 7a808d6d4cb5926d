/*
 * Toggles all drafts of one date: if the date's selected set differs in size from its id list,
 * every id is added to both selection sets; otherwise the date's set is cleared and its ids are
 * removed from the overall set.
 */
package com.calvera.child.ui;

import com.calvera.child.view.GroupToggleCallback;

import java.util.List;

/**
 * 类描述：日期组选中事件监听
 */
final class DraftGroupToggleListener implements GroupToggleCallback {
	final DayCommentDraftsFragment fragment;

	DraftGroupToggleListener(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGroupToggle(long date) {
		// A date with no id list or no selected set is ignored.
		if (fragment.dataByDate.size() == 0 || fragment.dataByDate.get(date) == null
				|| fragment.selectedByDate.get(date) == null) {
			return;
		}

		List<Long> ids = fragment.dataByDate.get(date);
		if (fragment.selectedByDate.get(date).size() != fragment.dataByDate.get(date).size()) {
			if (ids.size() > 0) {
				fragment.selectedIds.addAll(ids);
				fragment.selectedByDate.get(date).addAll(ids);
			}
		} else {
			fragment.selectedByDate.get(date).clear();
			for (long id : ids) {
				fragment.selectedIds.remove(id);
			}
		}

		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.updateSelectAllButton();
		fragment.updatePublishButton();
	}
}
