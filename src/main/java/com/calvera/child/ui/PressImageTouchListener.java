/*
 * Gives the given image view a pressed look: touching down shows the pressed edit image, and
 * lifting shows the normal one.
 */
package com.calvera.child.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvera.child.R;

 final class PressImageTouchListener implements View.OnTouchListener {

    private final ImageView imageView;

    final TeacherContactsActivity activity;

    PressImageTouchListener(TeacherContactsActivity teacherContactsActivity, ImageView v) {

        activity = teacherContactsActivity;
        imageView = v;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.imageView.setImageResource(R.drawable.editbtn_show);
                break;
            case MotionEvent.ACTION_UP:
                this.imageView.setImageResource(R.drawable.editbtn_nor);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false;
    }
}
