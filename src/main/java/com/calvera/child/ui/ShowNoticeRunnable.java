/*
 * Shows one Crouton for NurseryNotificationFragment in the nursery_manage_fl_center container of
 * the host activity.
 */
package com.calvera.child.ui;

import com.calvera.child.R;

final class ShowNoticeRunnable implements Runnable {
    final NurseryNotificationFragment fragment;
    private final String message;

    ShowNoticeRunnable(NurseryNotificationFragment nurseryNotificationFragment, String message) {
        fragment = nurseryNotificationFragment;
        this.message = message;
    }

    public final void run() {
        // Clear whatever is showing, then show the message inside the given container view
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        // Style.ALERT is used here too, so a notice looks like a ShowMessageRunnable message apart
        // from where it appears.
        de.keyboardsurfer.android.widget.crouton.Crouton.showText(fragment.hostActivity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT,
                R.id.nursery_manage_fl_center);
    }
}
