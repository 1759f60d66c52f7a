// Stand-in for the Baidu map SDK: InfoWindow, a popup (a view, or an image with a click listener) at a point of the map, written for this project from its callers.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final View view;
	final BitmapDescriptor bitmap;
	final LatLng position;
	final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this(view, null, position, yOffset, null);
	}

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this(null, bitmap, position, yOffset, listener);
	}

	private InfoWindow(View view, BitmapDescriptor bitmap, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.view = view;
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
