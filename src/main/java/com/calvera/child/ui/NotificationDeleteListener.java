/*
 * Scroll callback bound to one notification. Hiding it starts a DeleteNotificationTask with that
 * notification's id; showing it does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.view.ScrollCallback;

final class NotificationDeleteListener implements ScrollCallback {

    final NurseryNotificationFragment fragment;
    private final NurserySelfNotification notification;

    NotificationDeleteListener(NurseryNotificationFragment nurseryNotificationFragment,
            NurserySelfNotification nurserySelfNotification) {
        fragment = nurseryNotificationFragment;
        notification = nurserySelfNotification;
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {
        // The id is wrapped in a String array because DeleteNotificationTask reads its first
        // entry.
        new DeleteNotificationTask(fragment, notification).start(new String[]{notification.getId()});
    }
}
