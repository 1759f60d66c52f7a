/*
 * Page-change callback that paints the indicator dot of the selected page red and every other dot
 * black.
 */
package com.talnevel.app.qky.app.launcher;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class MyPagerChangedListener implements ViewPager.OnPageChangeListener {
	final NavigationActivity activity;

	MyPagerChangedListener(NavigationActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Walks one index per page in the activity's list, so ivlist must hold at least as many
		// dots as there are pages; here both hold four.
		for (int i = 0;; i++) {
			if (i >= this.activity.list.size())
				return;
			if (i == position) {
				activity.ivlist[i].setBackgroundColor(Color.RED);
			} else {
				activity.ivlist[i].setBackgroundColor(Color.BLACK);
			}
		}
	}
}
