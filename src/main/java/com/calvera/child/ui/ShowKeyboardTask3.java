/*
 * Opens the soft keyboard for one EditText when run.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Posted on the input view, so run() executes on the UI thread.
 */
final class ShowKeyboardTask3 extends TimerTask
{
    private final EditText          editText;
    final ReplyCallback holder;
    
    ShowKeyboardTask3(final ReplyCallback h, final EditText et)
    {
        holder = h;
        editText = et;
    }
    
    @Override
    public final void run()
    {
        ((InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
