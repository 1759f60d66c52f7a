/*
 * Bean for one demand order: its city and area, intended use, publish time, area and price ranges
 * held as floats, the publisher's contact and a status name. Accessors store and return values
 * unchanged.
 */
package com.talnevel.app.model;

/**
 * 需求单（抢单列表、选址记录）
 */
public class OrderModel {
	private String cityName;// 城市
	private String areaName;// 区域
	private String willto;// 用途
	private String startTime;// 发布时间
	/**
	 * Min and max are separate fields that the setters never compare, and both read 0 until set.
	 */
	private float squareMin;// 最小面积
	private float squareMax;// 最大面积
	/**
	 * Prices are floats like the areas, so a value such as 0.1 is held as the nearest float, and
	 * printing it raw can show extra digits.
	 */
	private float priceMin;// 最低价格
	private float priceMax;// 最高价格
	private String linkman;// 发布人
	private String phone;// 联系电话
	/**
	 * Status arrives as ready-made display text, not as a numeric code.
	 */
	private String statusName;// 需求状态

	public String getAreaName() {
		return areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public float getPriceMax() {
		return priceMax;
	}

	public float getPriceMin() {
		return priceMin;
	}

	public float getSquareMax() {
		return squareMax;
	}

	public float getSquareMin() {
		return squareMin;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getWillto() {
		return willto;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPriceMax(float priceMax) {
		this.priceMax = priceMax;
	}

	public void setPriceMin(float priceMin) {
		this.priceMin = priceMin;
	}

	public void setSquareMax(float squareMax) {
		this.squareMax = squareMax;
	}

	public void setSquareMin(float squareMin) {
		this.squareMin = squareMin;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setWillto(String willto) {
		this.willto = willto;
	}
}
