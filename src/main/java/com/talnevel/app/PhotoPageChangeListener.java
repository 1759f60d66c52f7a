/*
 * Keeps the full-size photo screen's current index and page counter in step with the pager; only
 * page selection does any work.
 */
package com.talnevel.app;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ShowBigPhotoActivity activity;
	
	PhotoPageChangeListener(ShowBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.currentIndex = arg0;
		// Shows a one-based counter, e.g. the third of eight photos reads 3/8.
		activity.indexText.setText((activity.viewPager.getCurrentItem() + 1) + "/" + activity.photoList.size());
	}

}
