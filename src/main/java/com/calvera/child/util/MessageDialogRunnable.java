package com.calvera.child.util;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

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
        Crouton.cancelAllCroutons();
        Crouton.showText(this.activity, this.message, Style.ALERT, this.type);
    }
}
