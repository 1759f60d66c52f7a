/*
 * Highlights the page-indicator dot that matches the guide page the ViewPager has just selected in
 * FirstStartActivity.
 */
package com.talnevel.app;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final FirstStartActivity activity;

    GuidePageChangeListener(FirstStartActivity firstStartActivity) {
        this.activity = firstStartActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < this.activity.pageViews.size(); i++) {
            if (i == arg0) {
                // Menu.CATEGORY_MASK is used as an ARGB color, opaque red, for the current dot,
                // and every other dot gets MEASURED_STATE_MASK, opaque black. dots must have at
                // least as many entries as pageViews.
                this.activity.dots[i].setBackgroundColor(Menu.CATEGORY_MASK);
            } else {
                this.activity.dots[i].setBackgroundColor(View.MEASURED_STATE_MASK);
            }
        }
    }
}
