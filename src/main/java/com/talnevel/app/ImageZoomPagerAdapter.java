/*
 * Shows full-size images in ImageZoomActivity's ViewPager. The constructor builds one ImageView
 * per item up front, loading each from its sourcePath, and stores them in imageViews at the same
 * positions as in imageList. instantiateItem and destroyItem only attach and detach these prebuilt
 * views. removeView must accompany each removal from the list so the two stay in step.
 */
package com.talnevel.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnevel.app.model.ImageItem;
import com.talnevel.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ImageZoomPagerAdapter extends PagerAdapter {
    final ImageZoomActivity activity;
    private List<ImageItem> imageList = new ArrayList();
    private ArrayList<ImageView> imageViews = new ArrayList();

    public ImageZoomPagerAdapter(ImageZoomActivity imageZoomActivity, List<ImageItem> imageList) {
        this.activity = imageZoomActivity;
        // The caller's list is held by reference, so getCount follows removals made through it.
        this.imageList = imageList;
        int imageCount = imageList.size();
        for (int j = 0; j != imageCount; j++) {
            ImageView imageView = new ImageView(imageZoomActivity);
            ImageLoader.getInstance(imageZoomActivity).displayBmp(imageView, null, imageList.get(j).sourcePath, false);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void removeView(int position) {
        if (position + 1 <= this.imageViews.size()) {
            this.imageViews.remove(position);
        }
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        // The size check skips positions past the end once removeView has shrunk imageViews.
        if (this.imageViews.size() >= position + 1) {
            ((ViewPager) view).removeView(this.imageViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ImageView imageView = this.imageViews.get(position);
        ((ViewPager) view).addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager drop and
        // recreate every page, which picks up shifted positions after a delete.
        return -2;
    }
}
