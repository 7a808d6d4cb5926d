/*
 * When run, cancels any queued Croutons and then shows an alert Crouton with the message inside
 * the given container view. ToastUtil posts it to the UI thread.
 */
package com.calvera.child.util;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

final class MessageDialogRunnable implements Runnable {
    private final Activity activity;
    private final String message;
    private final int containerId;

    MessageDialogRunnable(Activity activity, String message, int containerId) {
        this.activity = activity;
        this.message = message;
        this.containerId = containerId;
    }

    @Override
    public final void run() {
        Crouton.cancelAllCroutons();
        Crouton.showText(this.activity, this.message, Style.ALERT, this.containerId);
    }
}
