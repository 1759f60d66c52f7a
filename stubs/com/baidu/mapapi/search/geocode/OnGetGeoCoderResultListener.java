// Stand-in for the Baidu map SDK: OnGetGeoCoderResultListener, told GeoCoder's answers, written for this project from its callers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
