/*
 * ScrollCallback that does nothing on show and, on hide, starts a CommentLoadTask for the comment,
 * row position, layout, input and button it was built with. Its hide step matches
 * CommentReplyAction's, but it does none of that class's reply setup.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.bean.Comment;
import com.calvera.child.view.ScrollCallback;

final class CommentSendCallback implements ScrollCallback {
	private final Comment comment;
	private final LinearLayout layout;
	private final EditText editText;
	private final int position;
	private final Button button;
	final DynamicManageFragment fragment;

	CommentSendCallback(DynamicManageFragment fragment, Comment comment,
			LinearLayout layout, EditText editText, int position, Button button) {
		this.fragment = fragment;
		this.comment = comment;
		this.layout = layout;
		this.editText = editText;
		this.position = position;
		this.button = button;
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
		new CommentLoadTask(fragment, comment, layout, editText,
				position, button).start();
	}

}
