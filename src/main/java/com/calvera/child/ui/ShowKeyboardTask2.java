/*
 * Timer task that opens the soft keyboard for one EditText. It looks up InputMethodManager from
 * the field's own context and calls showSoftInput with no flags.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask
{
	final LookDynamicFragment owner;
	private final EditText inputText;
	
	ShowKeyboardTask2(LookDynamicFragment master, EditText inputText)
	{
		this.owner = master;
		this.inputText = inputText;
	}
	
	@Override
	public void run()
	{
		InputMethodManager inputManager = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(inputText, 0);
	}
}
