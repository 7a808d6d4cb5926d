/*
 * TimerTask that asks the input method manager to show the soft keyboard for its EditText, with
 * flags 0. It stores the fragment but does not read it.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 显示软键盘任务
 */
final class ShowKeyboardTask extends TimerTask {
    private final EditText editText;
    final DynamicManageFragment fragment;

    ShowKeyboardTask(DynamicManageFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    public final void run() {
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
