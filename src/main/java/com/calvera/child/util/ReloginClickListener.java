/*
 * Handles the re-login dialog's button. It clears the stored session and cache through
 * SessionManager, opens LoginActivity from the given activity, and then sets result code 3001 on
 * that activity.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvera.child.ui.LoginActivity;

final class ReloginClickListener implements
        android.content.DialogInterface.OnClickListener {
    private final Activity activity;

    ReloginClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SessionManager.clearSession();
        SessionManager.clearCache();

        final Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.setResult(3001);
    }
}
