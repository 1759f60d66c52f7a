/*
 * Handles taps on map markers whose extras hold an office building model under "objectmarket". It
 * inflates a popup showing the building name and shows it as an info window above the marker. Taps
 * on the popup go to MainActivity's click handler, which gets the building from the popup's tag.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.talnevel.app.model.OfficeBuildModel;

/**
 * 点击地图上的楼盘标记: 在标记上方弹出楼盘名称, 点击弹窗进入详情
 */
class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MainActivity activity;

	MapMarkerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.getExtraInfo() == null) {
			// Returning false leaves the tap unconsumed, so markers without extras get the map's
			// default handling.
			return false;
		}
		OfficeBuildModel model = (OfficeBuildModel) marker.getExtraInfo()
				.getSerializable("objectmarket");
		// A bundle without a model under that key is also left to the map.
		if (model == null) {
			return false;
		}
		View popup = activity.getLayoutInflater().inflate(R.layout.view_map_popup_floor, null);
		View popupLayout = popup.findViewById(R.id.home_layout_popup_id);
		TextView nameText = (TextView) popup.findViewById(R.id.name_view);
		nameText.setText(model.getName());
		// MainActivity.onClick 从tag中取出楼盘
		popupLayout.setTag(model);
		popupLayout.setOnClickListener(activity);
		// -47 is passed as the info window's vertical offset from the marker position.
		activity.baiduMap.showInfoWindow(new InfoWindow(popup, marker.getPosition(), -47));
		// The flag is set only after the window is shown, so it stays in step with a visible
		// popup.
		activity.isBuildPopupShown = true;
		return true;
	}
}
