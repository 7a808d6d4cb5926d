/*
 * Turns avatar loading back on when it receives message 1, the message scheduleRefresh posts after
 * its 300 ms pause. All other messages are ignored.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新handler
 */
 final class RefreshHandler extends Handler {

    final TeacherContactsActivity activity;

    RefreshHandler(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1) {

            activity.loadAvatars = true;
        }
    }
}
