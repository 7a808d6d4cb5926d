/*
 * Handles a tap on a comment line built by BabyNewsAdapter.addCommentView, taking the comment,
 * reply field, layout, position and comment button from the line's tags. The sender decides what
 * happens. The user's own comment offers deletion, a teacher's comment switches straight to reply
 * mode, and any other comment offers reply or delete. Reply mode stores the target on the BabyNews
 * item and on the field's tags, then asks for the keyboard after a delay.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.common.AppContext;

import java.util.Timer;

final class CommentClickListener implements View.OnClickListener {
	/**
	 * A single daemon timer shared by every instance, so the delayed keyboard requests all run on
	 * one thread, which does not keep the process alive.
	 */
	private static final Timer FOCUS_TIMER = new Timer(true);

	final BabyNewsAdapter adapter;

	CommentClickListener(BabyNewsAdapter outer) {
		adapter = outer;
	}

	@Override
	public final void onClick(View v) {
		Object commentTag = v.getTag(R.id.tag_first);
		Object replyEditTag = v.getTag(R.id.tag_second);
		Object layoutTag = v.getTag(R.id.tag_third);
		Object positionTag = v.getTag(R.id.tag_four);
		Object buttonTag = v.getTag(R.id.tag_five);
		
		// If any of the five tags is missing, the tap does nothing.
		if (commentTag != null && replyEditTag != null && layoutTag != null && positionTag != null && buttonTag != null) {
			final Comment comment = (Comment) commentTag;
			final EditText replyEdit = (EditText) replyEditTag;
			LinearLayout commentLayout = (LinearLayout) layoutTag;
			final int position = ((Integer) positionTag).intValue();
			Button commentButton = (Button) buttonTag;
			
			// Ownership is decided by comparing the sender id with the logged-in
			// AppContext.userid.
			if (comment.getFrom_id().equals(AppContext.userid)) {
				new AlertDialog.Builder(adapter.activity.activity)
				.setTitle("温馨提示")
				.setMessage("您确定要删除该评论吗？")
				.setPositiveButton("删除", new DeleteCommentListener(this, comment, commentLayout, replyEdit, position, commentButton))
				.create().show();
			} else if ("teacher".equals(comment.getType())) {
				((BabyNews) adapter.newsList.get(position)).setReplyComment(comment);
				((BabyNews) adapter.newsList.get(position)).setClick(true);
				replyEdit.setText("");
				replyEdit.setTag(R.id.tag_first, position);
				replyEdit.setTag(R.id.tag_second, comment);
				replyEdit.setHint("回复 " + comment.getFrom_name());
				replyEdit.requestFocus();
				// The keyboard is requested 200 ms after focus, on the shared timer's thread.
				FOCUS_TIMER.schedule(new FocusKeyboardTask(this, replyEdit), 200L);
			} else {
				new AlertDialog.Builder(adapter.activity.activity)
				.setTitle("温馨提示")
				.setMessage("您确定要回复或删除该评论吗？")
				.setNegativeButton("回复", new ReplyDialogListener(this, position, comment, replyEdit))
				.setPositiveButton("删除", new DeleteReplyListener(this, comment, commentLayout, replyEdit, position, commentButton))
				.create().show();
			}
			
		}
	}
}
