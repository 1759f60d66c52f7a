/*
 * Holds one trajectory record: creation time, address, a type value and coordinates as strings.
 * EmployeeLocation embeds one of these as an employee's latest position.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 轨迹记录
 */
public class TrajectoryList extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String createtime;
	private String address;
	/**
	 * type is plain text that this class does not interpret. lat and lon are also strings and need
	 * parsing before numeric use.
	 */
	private String type;
	private String lat;
	private String lon;

	public String getAddress() {
		return address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
