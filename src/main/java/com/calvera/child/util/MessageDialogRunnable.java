package com.calvera.child.util;

import android.app.Activity;

import a.a.a.b.a.c;
import a.a.a.b.a.h;

/**
 * Holds the arguments of showMessageDialogIfActive so the dialog call runs on the UI thread.
 */
final class MessageDialogRunnable implements Runnable {
    private final Activity activity;
    private final String message;
    private final int type;

    MessageDialogRunnable(Activity activity, String message, int type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public final void run() {
        c.a();
        c.a(this.activity, this.message, h.c, this.type);
    }
}
