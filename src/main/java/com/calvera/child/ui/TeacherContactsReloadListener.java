/*
 * On each reload request, creates and starts a new TeacherContactsLoader for the activity with the
 * argument 3.
 */
package com.calvera.child.ui;

import com.calvera.child.view.ReloadListener;

 final class TeacherContactsReloadListener implements ReloadListener {

    final TeacherContactsActivity activity;

    TeacherContactsReloadListener(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void onReload() {

        new TeacherContactsLoader(activity, 3).start();
    }
}
