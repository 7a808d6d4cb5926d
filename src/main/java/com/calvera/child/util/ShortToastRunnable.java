/*
 * When run, shows a short toast with the stored message. ToastUtil posts it with runOnUiThread so
 * a background thread can trigger it.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.widget.Toast;

final class ShortToastRunnable implements Runnable {
    private final Activity activity;
    private final String message;

    ShortToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
