/*
 * CommentClickListener schedules this on its shared daemon timer 200 ms after focusing the reply
 * field. run gets the InputMethodManager from the field's context and requests the keyboard with
 * no flags.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Timer task that shows the soft keyboard for the reply field.
 */
final class FocusKeyboardTask extends TimerTask {
	final CommentClickListener listener;
	private final EditText editText;

	FocusKeyboardTask(CommentClickListener owner, EditText text) {
		super();
		this.listener = owner;
		this.editText = text;
	}

	@Override
	public final void run() {
		((InputMethodManager) this.editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, 0);
	}
}
