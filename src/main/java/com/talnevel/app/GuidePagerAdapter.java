/*
 * Feeds FirstStartActivity's prebuilt guide pages to a ViewPager, using each page's View itself as
 * its key object. When the last page is created, it wires up the start button.
 */
package com.talnevel.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class GuidePagerAdapter extends PagerAdapter {
    final FirstStartActivity activity;

    GuidePagerAdapter(FirstStartActivity firstStartActivity) {
        this.activity = firstStartActivity;
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page View itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(this.activity.pageViews.get(arg1), 0);
        // The start button is looked up through the activity after the last page has been added to
        // the pager, so the lookup can find a button inside that page.
        if (arg1 == this.activity.pageViews.size() - 1) {
            ((RelativeLayout) this.activity.findViewById(R.id.guide_start_btn)).setOnClickListener(new StartLoginClickListener(this));
        }
        return this.activity.pageViews.get(arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
