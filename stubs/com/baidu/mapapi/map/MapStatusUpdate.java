// Stand-in for the Baidu map SDK: MapStatusUpdate, a change of the map's centre and/or zoom, written for this project from its callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;

	/** target or zoom null: that part stays as it is. */
	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
	}
}
