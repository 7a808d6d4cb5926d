/*
 * When run, shows a long toast with the stored message. ToastUtil posts it with runOnUiThread so a
 * background thread can trigger it.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.widget.Toast;

final class LongToastRunnable implements Runnable {
    private final Activity activity;
    private final String message;

    LongToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
