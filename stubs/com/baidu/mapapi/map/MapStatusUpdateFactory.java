// Stand-in for the Baidu map SDK: MapStatusUpdateFactory, written for this project from its callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
		return new MapStatusUpdate(mapStatus.target, mapStatus.zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, null);
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}
}
