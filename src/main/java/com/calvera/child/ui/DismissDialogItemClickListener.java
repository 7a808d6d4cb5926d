/*
 * Closes the activity's dialog when any of its list items is tapped, whatever the position.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 关闭对话框
 */
 final class DismissDialogItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherContactsActivity activity;

    /**
     * 关闭对话框
     */
    DismissDialogItemClickListener(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        try {

            // The dismiss is skipped while the hosting activity is finishing. Any exception it
            // throws is caught and printed rather than passed on.
            if (!this.activity.activity.isFinishing()) {
                this.activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
