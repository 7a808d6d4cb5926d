package com.calvera.child.ui;

import a.a.a.b.a.c;
import a.a.a.b.a.h;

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
        c.a();
        // loader.errorMessage is read when this runs. It is posted only after that field has been
        // set.
        c.a(loader.activity.activity, loader.errorMessage,
                h.c, 2131165545);
    }
}
