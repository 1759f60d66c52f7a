/*
 * Ignores the map's gesture start and progress, and acts only when a drag or zoom ends. It stores
 * the new zoom on MainActivity and starts a MapOfficeTask for the new center, with no area or
 * city.
 */
package com.talnevel.app;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 地图拖动或缩放结束后, 取新中心附近的楼盘
 */
class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
	final MainActivity activity;

	MapStatusChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		activity.mapZoom = status.zoom;
		// Concatenating with "" turns the double coordinates into strings. A new task is created
		// each time because an AsyncTask instance runs only once.
		new MapOfficeTask(activity).execute(status.target.longitude + "",
				status.target.latitude + "", null, null);
	}
}
