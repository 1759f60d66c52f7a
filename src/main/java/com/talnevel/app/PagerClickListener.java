/*
 * Opens the full-size photo viewer for the building's images, starting at the pager's current
 * page. The tap is ignored when there is no model or no image.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 点击楼盘图片区域: 有图片时从当前页打开大图浏览
 */
class PagerClickListener implements View.OnClickListener {
	final BuildDetailActivity activity;

	PagerClickListener(BuildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Null and empty checks come first, so a building without images does nothing.
		if (activity.model == null || activity.model.getOfficeBuildImgs() == null
				|| activity.model.getOfficeBuildImgs().size() <= 0) {
			return;
		}
		Intent intent = new Intent(activity, ShowBigPhotoActivity.class);
		intent.putExtra("pagenumber", activity.currentPage);
		// The URLs are copied into a new ArrayList because the intent extra requires an ArrayList.
		intent.putStringArrayListExtra("filepathlist",
				new ArrayList<String>(activity.model.getOfficeBuildImgs()));
		activity.startActivity(intent);
	}
}
