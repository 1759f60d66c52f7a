/*
 * Receives location results for MainActivity. It closes the locating dialog, reports failure with
 * a toast, and stores each fix.
 */
package com.talnevel.app;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位结果: 记下当前位置, 并按当前位置加载附近的楼盘
 */
class MyLocationListener implements BDLocationListener {
	final MainActivity activity;

	MyLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The dialog is dismissed before the null check, so it closes on failure as well as on
		// success.
		if (activity.locationDialog.isShowing()) {
			activity.locationDialog.dismiss();
		}
		if (location == null) {
			Toast.makeText(activity, "定位失败，请检查定位设置", Toast.LENGTH_SHORT).show();
			return;
		}
		// 只在第一次定位时加载列表, 以后的定位只更新位置
		boolean first = activity.currentLocation == null;
		activity.currentLocation = location;
		// For example, the first fix finds currentLocation null, stores the fix, shows progress
		// and refreshes the list. A second fix only replaces the stored location.
		if (first) {
			activity.progressDialog.show();
			CityListTask.refresh(activity, null, null);
		}
	}
}
