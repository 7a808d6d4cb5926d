package com.calvera.child.ui;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.calvera.child.R;

/**
 * The Class ShowErrorRunnable.
 */
final class ShowErrorRunnable implements Runnable {

    /** The loader. */
    final TeacherContactsLoader loader;

    /**
     * Instantiates a new show error runnable.
     * 
     * @param loader the loader
     */
    ShowErrorRunnable(TeacherContactsLoader loader) {
        this.loader = loader;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        Crouton.cancelAllCroutons();
        // loader.errorMessage is read when this runs. It is posted only after that field has been
        // set.
        Crouton.showText(loader.activity.activity, loader.errorMessage,
                Style.ALERT, R.id.teacher_contact_fl_prompt);
    }
}
