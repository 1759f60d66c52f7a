/*
 * Closes the building info window on a tap on the map and clears isBuildPopupShown so the
 * activity's flag matches what is shown.
 */
package com.talnevel.app;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * 点击地图空白处: 关闭楼盘弹窗
 */
class MapClickListener implements BaiduMap.OnMapClickListener {
	final MainActivity activity;

	MapClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.baiduMap.hideInfoWindow();
		activity.isBuildPopupShown = false;
	}
}
