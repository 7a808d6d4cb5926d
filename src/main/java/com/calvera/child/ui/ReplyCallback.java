/*
 * Scroll callback that prepares the comment input for a reply to one comment. onShow records the
 * reply target on the dynamic at the given position and tags the input with that position (the tag
 * EditFocusListener reads) and with the comment. It then sets a reply hint and focuses the field.
 * onHide starts CommentLoadTask2 with the captured views.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.Comment;
import com.calvera.child.view.ScrollCallback;



final class ReplyCallback implements ScrollCallback
{
	final LookDynamicFragment owner;
	private final int position;
	private final Comment comment;
	private final EditText inputText;
	private final LinearLayout layout;
	private final Button sendButton;
	
	ReplyCallback(LookDynamicFragment master, int position, Comment comment, EditText inputText, LinearLayout layout, Button sendButton)
	{
		this.owner = master;
		this.position = position;
		this.comment = comment;
		this.inputText = inputText;
		this.layout = layout;
		this.sendButton = sendButton;
	}
	
	@Override
	public void onShow()
	{
		owner.dynamics.get(position).setReplyComment(comment);
		owner.dynamics.get(position).setClick(true);
		// Clears any earlier draft so the reply starts empty.
		inputText.setText("");
		
		//设置输入框的position参数
		inputText.setTag(R.id.postion, position);
		inputText.setTag(R.id.reply_comment, comment);
		inputText.setHint("回复 " + comment.getFrom_name());
		
		inputText.requestFocus();
		// The keyboard is requested 100 ms after focus, posted on the input view.
		inputText.postDelayed(new ShowKeyboardTask3(this, inputText), 100);
	}
	
	@Override
	public void onHide()
	{
		new CommentLoadTask2(owner, comment, layout, inputText, position, sendButton).start();
	}
}
