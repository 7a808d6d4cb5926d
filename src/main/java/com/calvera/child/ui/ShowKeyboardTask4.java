/*
 * TimerTask that, when its Timer fires, asks the input method manager to show the soft keyboard
 * for OpinionActivity's contentInput, with no extra flags.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask4 extends TimerTask {

    final OpinionActivity activity;

    ShowKeyboardTask4(OpinionActivity myInfoActivity) {
        activity = myInfoActivity;
    }

    public final void run() {
        ((InputMethodManager) activity.contentInput.getContext()
         .getSystemService(Context.INPUT_METHOD_SERVICE))
         .showSoftInput(activity.contentInput, 0);
    }
}
