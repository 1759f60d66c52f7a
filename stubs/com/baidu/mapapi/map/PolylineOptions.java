// Stand-in for the Baidu map SDK: PolylineOptions, holding a line's width, colour and points, written for this project from its callers.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class PolylineOptions extends OverlayOptions {

	int width;
	int color;
	List<LatLng> points;

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Overlay();
	}
}
