package com.calvera.child.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BabySignInPageListener implements OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }
    
    /**
     * Moves babyPager to the selected index with smooth scrolling, so it follows whatever pager
     * this listener is attached to.
     */
    @Override
    public void onPageSelected(int paramInt) {
        activity.babyPager.setCurrentItem(paramInt, true);
    }
    
    BabySignInPageListener(BabySignInActivity activity) {
        this.activity = activity;
    }
    
    final BabySignInActivity activity;

}
