// Stand-in for the Baidu map SDK: BaiduMap, which holds the status, overlays, popup and listeners it is given, written for this project from its callers.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus.Builder().build();
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the popup. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/** No drawing, so no animation: the same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** The stand-in has nothing to load: the callback comes on the main thread right after. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.mapStatusChangeListener = listener;
	}
}
