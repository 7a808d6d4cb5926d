/*
 * A page indicator is simply a ViewPager page-change listener and adds no members.
 */
package com.calvera.child.view.viewpagerindicator;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {

}
