/*
 * Dialog callback for the delete button in the reply-or-delete dialog shown for other users'
 * comments. It captures the comment and its row's views when the dialog is built and, when
 * pressed, starts a LoadCommentsTask with them. The dialog and button index are ignored.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.bean.Comment;

final class DeleteReplyListener implements DialogInterface.OnClickListener {
	final CommentClickListener listener;
	private final Comment comment;
	private final LinearLayout layout;
	private final EditText editText;
	private final int position;
	private final Button button;

	DeleteReplyListener(CommentClickListener owner, Comment comment,
			LinearLayout layout, EditText text, int position, Button button) {
		this.listener = owner;
		this.comment = comment;
		this.layout = layout;
		this.editText = text;
		this.position = position;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		final LoadCommentsTask task = new LoadCommentsTask(this.listener.adapter,
				comment, layout, editText, position, button);
		task.start(new Void[0]);
	}
}
