/*
 * Holds one track point, with its latitude and longitude as strings.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 轨迹点
 */
public class TrackList extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike Locations, these coordinates are text and must be parsed before they are used on a
	 * map.
	 */
	private String lat;
	private String lon;

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
