/*
 * Shows the soft keyboard for the reply EditText; CommentReplyAction posts it 100 ms after
 * requesting focus. Being a TimerTask, it is also a Runnable, which is what postDelayed accepts.
 */
package com.calvera.child.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 延迟显示软键盘
 */
final class ShowReplyKeyboardTask extends TimerTask {
	private final EditText editText;
	final CommentReplyAction owner;

	ShowReplyKeyboardTask(CommentReplyAction owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	public final void run() {
		((InputMethodManager) editText.getContext().getSystemService(
				"input_method")).showSoftInput(editText, 0);
	}
}
