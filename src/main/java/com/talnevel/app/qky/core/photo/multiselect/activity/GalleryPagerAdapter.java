/*
 * Feeds GalleryActivity's pager from a list of views built beforehand: each page object is the
 * view itself, added to the pager when shown and removed when the pager drops it.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page per prepared view; a null list means no pages.
 */
class GalleryPagerAdapter extends PagerAdapter
{
    final GalleryActivity activity;
    private ArrayList<View> views;
    
    GalleryPagerAdapter(final GalleryActivity activity, final ArrayList<View> views) {
        this.activity = activity;
        this.views = views;
    }
    
    @Override
    public int getCount() {
        return this.views == null ? 0 : this.views.size();
    }
    
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // A plain identity check is enough because instantiateItem returns the view itself as the
        // page key.
        return view == object;
    }
    
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = this.views.get(position);
        container.addView(view);
        return view;
    }
    
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The view must be removed before the pager shows this page again, since a view that still
        // has a parent cannot be added a second time.
        container.removeView((View)object);
    }
}
