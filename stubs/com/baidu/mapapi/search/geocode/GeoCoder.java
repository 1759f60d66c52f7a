/*
 * Stand-in for the Baidu map SDK: GeoCoder, which has no geocoding service. An address is found
 * at the place the system properties baidu.location.lat and baidu.location.lng give (default: the
 * centre of Beijing), as the location stand-in reports it; an empty address is not found; a point
 * is found where it is. Answers come on the main thread. Written for this project from its callers.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		final GeoCodeResult result;
		if (option.address == null || option.address.trim().length() == 0) {
			result = new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, null);
		} else {
			LatLng place = new LatLng(Double.parseDouble(System.getProperty("baidu.location.lat", "39.915")),
					Double.parseDouble(System.getProperty("baidu.location.lng", "116.404")));
			result = new GeoCodeResult(ERRORNO.NO_ERROR, place, option.address);
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = option.location == null
				? new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new ReverseGeoCodeResult(ERRORNO.NO_ERROR, option.location);
		mainHandler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	/** Answers not yet delivered are dropped. */
	public void destroy() {
		listener = null;
	}
}
