/*
 * Timer task that takes the InputMethodManager from the reply field's own context and asks it to
 * show the soft keyboard for that field, with no flags. ReplyDialogListener runs it 100 ms after
 * focusing the field.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class FocusKeyboardDelayTask extends TimerTask {
	final ReplyDialogListener listener;
	private final EditText editText;

	FocusKeyboardDelayTask(ReplyDialogListener owner, EditText text) {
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
