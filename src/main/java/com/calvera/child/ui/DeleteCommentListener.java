/*
 * Dialog callback for the delete button offered on the user's own comment. When pressed, it starts
 * a LoadCommentsTask with the comment, the row's comment layout, reply field, position and comment
 * button, all captured when the dialog was built. The dialog and button index are ignored.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.bean.Comment;

final class DeleteCommentListener implements DialogInterface.OnClickListener {
	final CommentClickListener listener;
	private final Comment comment;
	private final LinearLayout layout;
	private final EditText editText;
	private final int position;
	private final Button button;

	DeleteCommentListener(CommentClickListener owner, Comment comment,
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
		// The adapter is reached through the owning CommentClickListener.
		final LoadCommentsTask task = new LoadCommentsTask(this.listener.adapter,
				comment, layout, editText, position, button);
		task.start(new Void[0]);
	}
}
