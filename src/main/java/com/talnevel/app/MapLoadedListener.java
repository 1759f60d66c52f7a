/*
 * Once BuildDetailActivity's map finishes loading, centers it on the building's latitude and
 * longitude at zoom 16 and adds a marker there. With no building model it does nothing.
 */
package com.talnevel.app;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 详情页地图加载完成后, 移到楼盘的位置并标出楼盘
 */
class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	final BuildDetailActivity activity;

	MapLoadedListener(BuildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		// A null model leaves the map at its default view with no marker.
		if (activity.model == null) {
			return;
		}
		LatLng latLng = new LatLng(activity.model.getLatitude(), activity.model.getLongitude());
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(latLng).zoom(16.0F).build()));
		activity.baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.weizhi)));
	}
}
