package com.calvera.child.ui;

/**
 * Holds the fragment and message so showing the message can be posted and run later.
 */
final class ShowMessageRunnable
        implements Runnable
{

    final NurseryNotificationFragment fragment;
    private final String message;

    ShowMessageRunnable(NurseryNotificationFragment nurseryNotificationFragment, String s)
    {
        fragment = nurseryNotificationFragment;
        message = s;
    }

    public final void run()
    {
        // Clear whatever is showing, then show the message inside the given container view
        a.a.a.b.a.c.a();
        a.a.a.b.a.c.a(fragment.hostActivity, message, a.a.a.b.a.h.c, 0x7f07012c);
    }
}
