// Stand-in for the Baidu map SDK: MarkerOptions, holding a marker's place, icon and extra data, written for this project from its callers.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;
	Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Marker(this);
	}
}
