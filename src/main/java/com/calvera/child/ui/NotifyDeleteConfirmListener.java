package com.calvera.child.ui;

import com.calvera.child.bean.ClassNotification;
import com.calvera.child.view.ScrollCallback;

/**
 * Callback for the delete confirmation. onHide starts the deletion and onShow does nothing.
 */
final class NotifyDeleteConfirmListener implements ScrollCallback {

    final ClassNotifyFragment fragment;

    private final ClassNotification notification;

    NotifyDeleteConfirmListener(ClassNotifyFragment fragment, ClassNotification notification) {
        this.fragment = fragment;
        this.notification = notification;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
        DeleteNotifyTask task = new DeleteNotifyTask(fragment, notification);
        // DeleteNotifyTask reads only the first element of this array as the id.
        task.start(new String[] { notification.getId() });
    }
}
