/*
 * Writes each newly selected pager position into GalleryActivity's currentIndex field; scroll
 * offsets and scroll state events are ignored, so the index changes only when a page becomes
 * selected.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps GalleryActivity.currentIndex on the page being shown.
 */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener
{
    final GalleryActivity activity;
    
    GalleryPageChangeListener(final GalleryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(final int position) {
        this.activity.currentIndex = position;
    }
    
    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
