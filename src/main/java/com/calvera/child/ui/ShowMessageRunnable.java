/*
 * Shows one alert-style Crouton for NurseryNotificationFragment, placed in the
 * nursery_notifi_fl_center container of the host activity.
 */
package com.calvera.child.ui;

import com.calvera.child.R;

final class ShowMessageRunnable
        implements Runnable
{

    final NurseryNotificationFragment fragment;
    private final String message;

    ShowMessageRunnable(NurseryNotificationFragment nurseryNotificationFragment, String message)
    {
        fragment = nurseryNotificationFragment;
        this.message = message;
    }

    public final void run()
    {
        // Clear whatever is showing, then show the message inside the given container view
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        // Uses Style.ALERT. ShowNoticeRunnable differs only in its target container,
        // nursery_manage_fl_center.
        de.keyboardsurfer.android.widget.crouton.Crouton.showText(fragment.hostActivity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.nursery_notifi_fl_center);
    }
}
