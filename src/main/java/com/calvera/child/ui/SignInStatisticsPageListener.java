package com.calvera.child.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class SignInStatisticsPageListener implements OnPageChangeListener {
    
    SignInStatisticsPageListener(BabySignInStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
        
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        
    }
    
    /**
     * Moves contentPager to the selected index with smooth scrolling, keeping it in step with the
     * pager this listener watches.
     */
    @Override
    public void onPageSelected(int paramInt) {
        this.activity.contentPager.setCurrentItem(paramInt, true);
    }
    
    final BabySignInStatisticsActivity activity;
}
