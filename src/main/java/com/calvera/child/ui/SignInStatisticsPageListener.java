/*
 * When a page is selected, this moves the statistics activity's contentPager to that position with
 * smooth scrolling. The scroll callbacks do nothing.
 */
package com.calvera.child.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class SignInStatisticsPageListener implements OnPageChangeListener {
    
    SignInStatisticsPageListener(BabySignInStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageSelected(int position) {
        this.activity.contentPager.setCurrentItem(position, true);
    }
    
    final BabySignInStatisticsActivity activity;
}
