/*
 * Describes one nearby place: its title, its address text and a Locations coordinate.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 附近地点
 */
public class Pois extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String title;
	private String address;
	/**
	 * Null until set. Even when set, the Locations doubles default to 0.0, so check both before
	 * plotting.
	 */
	private Locations location;

	public String getAddress() {
		return address;
	}

	public Locations getLocation() {
		return location;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLocation(Locations location) {
		this.location = location;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
