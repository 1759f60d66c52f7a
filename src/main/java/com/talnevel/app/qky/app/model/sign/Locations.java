/*
 * Holds one coordinate pair as doubles.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 经纬度
 */
public class Locations extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive doubles default to 0.0, so an unset point cannot be told apart from the coordinate
	 * 0,0.
	 */
	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
