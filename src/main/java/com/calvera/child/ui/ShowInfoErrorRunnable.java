package com.calvera.child.ui;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.calvera.child.R;

/**
 * The Class ShowInfoErrorRunnable.
 */
final class ShowInfoErrorRunnable implements Runnable {

    /** The loader. */
    final TeacherInfoLoader loader;

    /** The response. */
    private final String[] response;

    /**
     * Instantiates a new show info error runnable.
     * 
     * @param loader the loader
     * @param response the response
     */
    ShowInfoErrorRunnable(TeacherInfoLoader loader, String[] response) {
        this.loader = loader;

        this.response = response;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        Crouton.cancelAllCroutons();
        // Shows the server's body text. It is posted only when the body is non-empty and is not
        // the up-to-date reply.
        Crouton.showText(loader.activity, response[1],
                Style.ALERT, R.id.teacher_home_fl_prompt);
    }
}
