/*
 * When a page is selected, this moves the activity's babyPager to that position with smooth
 * scrolling. The two scroll callbacks do nothing.
 */
package com.calvera.child.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BabySignInPageListener implements OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        activity.babyPager.setCurrentItem(position, true);
    }
    
    BabySignInPageListener(BabySignInActivity activity) {
        this.activity = activity;
    }
    
    final BabySignInActivity activity;

}
