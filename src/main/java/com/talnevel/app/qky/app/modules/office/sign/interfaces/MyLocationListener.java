/*
 * Receives location fixes and pans the given map to each one with an animated change of centre.
 */
package com.talnevel.app.qky.app.modules.office.sign.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位监听: 把地图移到当前位置
 */
public class MyLocationListener implements BDLocationListener {

	private Context mContext;
	private MapView mMapView;

	public MyLocationListener(Context context, MapView mapView) {
		mContext = context;
		mMapView = mapView;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix only shows a toast, and the map stays where it was.
		if (location == null) {
			Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only latitude and longitude are read from the fix.
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}
}
