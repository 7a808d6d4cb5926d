/*
 * Shows a class page's bottom bar around an animation. At the start it finds the submit button
 * inside the bar and stores it in the activity's submitButton. It labels the button with the
 * checked-student count, colours it yellow for mode 0 or red otherwise, and makes the bar visible.
 * At the end it reveals the grid's bottom spacer, clears skipAnimation and posts message 1 after
 * 300 ms so the handler sets the flag true again.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.calvera.child.R;
import com.calvera.child.bean.ClassViewHolder;

final class ShowButtonAnimationListener implements Animation.AnimationListener {
    
    public void onAnimationStart(Animation animation) {
        this.activity.submitButton = (Button) ((ClassViewHolder) this.activity.classHolders.get(classId)).view_bottom.findViewById(R.id.class_sign_in_submit);
        if (this.activity.mode == 0) {
            // The label reflects checkedStudents at animation start. For example, three checked
            // students in mode 0 give "签到(3人)".
            this.activity.submitButton.setText((new StringBuilder("签到(")).append(this.activity.checkedStudents.size()).append("人)").toString());
            this.activity.submitButton.setBackgroundResource(R.drawable.sign_in_submit_yellow_selector);
        } else {
            this.activity.submitButton.setText((new StringBuilder("签退(")).append(this.activity.checkedStudents.size()).append("人)").toString());
            this.activity.submitButton.setBackgroundResource(R.drawable.sign_in_submit_red_selector);
        }
        ((ClassViewHolder) this.activity.classHolders.get(this.classId)).view_bottom.setVisibility(View.VISIBLE);        
    }
    public void onAnimationRepeat(Animation animation) {

    }
    public void onAnimationEnd(Animation animation) {
        this.activity.skipAnimation = false;
        ((ClassViewHolder) this.activity.classHolders.get(this.classId)).view_gvbottom.setVisibility(View.VISIBLE);
        // While skipAnimation is false the grid adapter skips thumbnail loading. The delayed
        // message turns loading back on once the bar has settled.
        this.activity.handler.sendEmptyMessageDelayed(1, 300L);
    }

    
    ShowButtonAnimationListener(BabySignInActivity activity, String classId) {
        this.activity = activity;
        this.classId = classId;
    }
    
     final BabySignInActivity activity;
    private final String classId;
}
