/*
 * Hides a class page's bottom bar around an animation. At the start it clears skipAnimation and
 * hides the grid's bottom spacer. At the end it hides the bar itself and sets skipAnimation back
 * to true. The class id selects the page's ClassViewHolder from classHolders, which must already
 * hold an entry, or these calls throw.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.animation.Animation;

import com.calvera.child.bean.ClassViewHolder;

final class HideButtonAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.skipAnimation = false;
        ((ClassViewHolder) this.activity.classHolders.get(classId)).view_gvbottom.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ClassViewHolder) this.activity.classHolders.get(classId)).view_bottom.setVisibility(View.GONE);
        this.activity.skipAnimation = true;
    }
    
    HideButtonAnimationListener(BabySignInActivity activity, String classId) {
        this.activity = activity;
        this.classId = classId;
    }
    
    final BabySignInActivity activity;
    private final String classId;
}
