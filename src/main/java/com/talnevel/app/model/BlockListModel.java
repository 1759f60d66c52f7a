/*
 * Mutable bean of seven properties, each read and written through a plain getter and setter pair
 * with no checks or derived values.
 */
package com.talnevel.app.model;

public class BlockListModel {
	/**
	 * city, county and creId are ints while id is a String. An unset int reads 0 and an unset
	 * String reads null, so a stored 0 cannot be told apart from a value never set.
	 */
	private int city;

	private String cityName;

	private int county;

	private String countyName;

	private int creId;

	private String id;

	private String name;

	public int getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public int getCounty() {
		return county;
	}

	public String getCountyName() {
		return countyName;
	}

	public int getCreId() {
		return creId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCounty(int county) {
		this.county = county;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setCreId(int creId) {
		this.creId = creId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
