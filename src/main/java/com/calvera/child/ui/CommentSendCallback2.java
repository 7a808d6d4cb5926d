/*
 * Scroll callback that starts a CommentLoadTask2 when hidden, using the comment, row layout, input
 * field, list position and send button captured at construction. Being shown does nothing.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.bean.Comment;
import com.calvera.child.view.ScrollCallback;

final class CommentSendCallback2 implements ScrollCallback
{
	final LookDynamicFragment owner;
	private final Comment comment;
	private final LinearLayout layout;
	private final EditText inputText;
	private final int position;
	private final Button sendButton;
	
	CommentSendCallback2(LookDynamicFragment master, Comment comment, LinearLayout layout, EditText inputText, int position, Button sendButton)
	{
		this.owner = master;
		this.comment = comment;
		this.layout = layout;
		this.inputText = inputText;
		this.position = position;
		this.sendButton = sendButton;
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onHide()
	{
		// Each onHide call builds and starts a fresh task, so repeated hides start repeated loads.
		new CommentLoadTask2(owner, comment, layout, inputText, position, sendButton).start();
	}
}
