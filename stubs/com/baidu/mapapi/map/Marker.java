// Stand-in for the Baidu map SDK: Marker, a marker on the map, made from its MarkerOptions, written for this project from its callers.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;
	private final Bundle extraInfo;

	Marker(MarkerOptions options) {
		this.position = options.position;
		this.extraInfo = options.extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	/** The Bundle given to MarkerOptions.extraInfo. */
	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
