// Stand-in for the Baidu map SDK: ReverseGeoCodeResult, the place found for a point, written for this project from its callers.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private final LatLng location;

	ReverseGeoCodeResult(ERRORNO error, LatLng location) {
		this.error = error;
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
