package com.calvera.child.ui;

import com.calvera.child.bean.TeacherInfo;

/**
 * The Class BindInfoRunnable.
 */
final class BindInfoRunnable implements Runnable {

    /** The info. */
    private final TeacherInfo info;

    /** The loader. */
    final TeacherInfoLoader loader;

    /**
     * Instantiates a new bind info runnable.
     * 
     * @param loader
     *            the loader
     * @param info
     *            the info
     */
    BindInfoRunnable(TeacherInfoLoader loader, TeacherInfo info) {
        this.loader = loader;
        this.info = info;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // Runs on the UI thread. info may be null if the cached entry did not parse, and
        // bindTeacherInfo ignores null.
        loader.bindTeacherInfo(info);
    }
}
