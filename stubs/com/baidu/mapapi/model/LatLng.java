// Stand-in for the Baidu map SDK: LatLng, a point given latitude first, written for this project from its callers.
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
