/*
 * Deletes one draft once the confirmation callback's onHide runs: the draft at the captured
 * position is removed from the local store, from both selection sets, from its date's id list and
 * from the draft list, and then the list and buttons are refreshed and a toast is shown. onShow
 * does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.common.ToastUtils;
import com.calvera.child.view.ScrollCallback;

/**
 * 类描述：草稿删除确认监听器
 */
final class DeleteConfirmListener implements ScrollCallback {
	final DraftItemLongClickListener owner;

	/**
	 * Index into the fragment's drafts, taken at the long press; it must still name the same draft
	 * when onHide runs.
	 */
	private final int position;

	DeleteConfirmListener(final DraftItemLongClickListener owner, final int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onShow() {
		// Ignored
	}

	@Override
	public final void onHide() {
		DayCommentLocal dayComment = owner.fragment.drafts.get(position);
		// 删除本地草稿
		DayCommentDAO.getInstance().deleteDataById(dayComment.get_id());
		// 从集合中删除
		owner.fragment.selectedIds.remove(dayComment.get_id());
		if (owner.fragment.selectedByDate.get(dayComment.getFormatTime()) != null) {
			owner.fragment.selectedByDate.get(dayComment.getFormatTime()).remove(
					dayComment.get_id());
		}
		if (owner.fragment.dataByDate.get(dayComment.getFormatTime()) != null) {
			// Long.valueOf makes this List.remove(Object), removing the id by value rather than
			// treating it as an index.
			owner.fragment.dataByDate.get(dayComment.getFormatTime()).remove(Long.valueOf(dayComment.get_id()));
		}
		// Removed last, because the lookups above read the draft at this position.
		owner.fragment.drafts.remove(position);

		// 更新列表
		if (owner.fragment.adapter != null) {
			owner.fragment.adapter.notifyDataSetChanged();
		}
		owner.fragment.updateSelectAllButton();
		owner.fragment.updatePublishButton();
		ToastUtils.showShortToast(owner.fragment.hostActivity, "删除成功~");
	}
}
