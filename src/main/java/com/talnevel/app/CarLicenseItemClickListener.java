/*
 * Handles taps in the image grid. The cell whose index equals the image count, just past the last
 * image, opens an ActionPopupWindow anchored on the grid. Any other cell opens ImageZoomActivity
 * on the shared dataList at that position.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

/**
 * 列表项选择监听器
 *
 */
class CarLicenseItemClickListener implements OnItemClickListener {

	private final CarLicenseActivity activity;

	CarLicenseItemClickListener(CarLicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == activity.getImageCount()) {
			new ActionPopupWindow(activity, activity, activity.gridView);
		} else {
			Intent pager = new Intent(activity, ImageZoomActivity.class);
			pager.putExtra("image_list", (Serializable)CarLicenseActivity.dataList);
			pager.putExtra("current_img_position", position); 
			pager.putExtra("inType", 4);
			// Started for a result with request code 2, so the activity's result handler receives
			// it under that code.
			activity.startActivityForResult(pager, 2);
		}
	}
}
