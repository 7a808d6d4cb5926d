/*
 * Applies each upload result on the thread of its Looper. A success message (arg1 1 with a draft)
 * removes that draft from both selection sets, its date's id list and the draft list, then
 * refreshes the list and buttons. When what equals submitCount, loading is hidden and the dup and
 * err names are joined into one message dialog.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

import com.calvera.child.bean.DayCommentLocal;

/**
 * 类描述：消息处理器
 */
final class DraftsMessageHandler extends Handler {
	final DayCommentDraftsFragment fragment;
	
	DraftsMessageHandler(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof DayCommentLocal) {
				DayCommentLocal comment = (DayCommentLocal) msg.obj;
				fragment.selectedIds.remove(comment.get_id());
				if (fragment.selectedByDate.get(comment.getFormatTime()) != null) {
					fragment.selectedByDate.get(comment.getFormatTime()).remove(comment.get_id());
				}
				if (fragment.dataByDate.get(comment.getFormatTime()) != null) {
					fragment.dataByDate.get(comment.getFormatTime()).remove(Long.valueOf(comment.get_id()));
				}
				// Removed by object rather than by position.
				fragment.drafts.remove(comment);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.updateSelectAllButton();
				fragment.updatePublishButton();
			}
			
			if (msg.what == fragment.submitCount) {
				// 提示结果
				fragment.hideLoading();
				StringBuilder result = new StringBuilder();
				StringBuilder dup = fragment.sendResults.get("dup");
				if (dup != null && dup.length() > 0) {
					result.append("以下宝贝已经提交日评，无需重复提交：\n")
						  .append(dup)
						  .append("\n");
					dup.setLength(0);
				}
				StringBuilder err = fragment.sendResults.get("err");
				if (err != null && err.length() > 0) {
					result.append("以下宝贝提交失败，请稍后重试：\n")
						  .append(err);
					err.setLength(0);
				}
				// Clearing the map drops both buffers, so an upload that reports later finds null
				// and appends nothing.
				fragment.sendResults.clear();
				if (result.length() > 0) {
					DayCommentDraftsFragment.showMessageDialog(fragment, result.toString());
				}
			}
		}
	}
}
