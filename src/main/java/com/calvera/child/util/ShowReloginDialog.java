/*
 * Runnable that handleResponse posts to the UI thread. It builds a dialog that cannot be cancelled
 * and whose only button runs ReloginClickListener for the same activity.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.calvera.child.R;

/**
 * 提示重新登录的对话框
 */
final class ShowReloginDialog implements Runnable {

    private final Activity activity;

    ShowReloginDialog(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Activity activity = this.activity;
        final AlertDialog dialog =
                new AlertDialog.Builder(activity).setMessage(R.string.msg_relogin)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.btn_yes),
                                new ReloginClickListener(activity))
                        .create();
        // The dialog is built first but shown only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
