/*
 * Dialog callback for the reply button on a comment that is neither the user's own nor a
 * teacher's. It records the comment as the row's reply target and sets the click flag on the
 * BabyNews item, so a later rebind restores the hint and focus. It sets the same target on the
 * reply field's tags, then shows the keyboard after 100 ms.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;

import java.util.Timer;
import java.util.TimerTask;

final class ReplyDialogListener implements DialogInterface.OnClickListener {
	final CommentClickListener listener;
	private final int position;
	private final Comment comment;
	private final EditText editText;

	ReplyDialogListener(CommentClickListener owner, int position,
			Comment comment, EditText text) {
		this.listener = owner;
		this.position = position;
		this.comment = comment;
		this.editText = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		((BabyNews) listener.adapter.newsList.get(position))
				.setReplyComment(comment);
		((BabyNews) listener.adapter.newsList.get(position)).setClick(true);
		editText.setText("");
		editText.setTag(R.id.tag_first, Integer.valueOf(position));
		editText.setTag(R.id.tag_second, comment);
		editText.setHint("回复 " + comment.getFrom_name());
		editText.requestFocus();
		// Each click gets its own Timer. The wrapper cancels it in finally once the task has run,
		// so the timer thread ends even if showing the keyboard throws.
		final Timer timer = new Timer();
		final TimerTask task = new FocusKeyboardDelayTask(this, editText);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 100L);
	}
}
