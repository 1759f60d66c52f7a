/*
 * Mutable bean of twenty-four properties: String ids, codes and text, one int status and four
 * float bounds, each with a plain getter and setter and no checks or derived values. The fields
 * form a grab-prefixed group and an order-prefixed group stored side by side, and nothing links
 * values across the two groups.
 */
package com.talnevel.app.model;

public class GrabModel {
	private String creId;

	private String creTime;

	private String grabArea;

	private String grabCity;

	private String grabCompany;

	/**
	 * grabHistory and grabImage are plain text here; nothing parses or loads them.
	 */
	private String grabHistory;

	private String grabId;

	private String grabImage;

	private String grabName;

	private String grabPhone;

	/**
	 * id, grabId, orderId and orderServiceId are all Strings, so compare them with equals. Each
	 * reads null until set.
	 */
	private String id;

	private String orderArea;

	private String orderCity;

	private String orderCode;

	private String orderId;

	private String orderServiceId;

	/**
	 * orderStatus is the only int field, and statusName is text set separately, so changing the
	 * status leaves the name as it was. orderStatus reads 0 when unset.
	 */
	private int orderStatus;

	private String orderWillto;

	/**
	 * priceMin and priceMax are independent floats with no ordering check, so a caller can store
	 * priceMin 500 with priceMax 100 and both read back unchanged. Unset bounds read 0.0.
	 */
	private float priceMax;

	private float priceMin;

	private String require;

	/**
	 * squareMin and squareMax follow the same rule: there is no ordering check and each defaults
	 * to 0.0. As floats they keep about seven significant digits, so a value of 1234567.8 is
	 * stored and read back as 1234567.75.
	 */
	private float squareMax;

	private float squareMin;

	private String statusName;

	public String getCreId() {
		return creId;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getGrabArea() {
		return grabArea;
	}

	public String getGrabCity() {
		return grabCity;
	}

	public String getGrabCompany() {
		return grabCompany;
	}

	public String getGrabHistory() {
		return grabHistory;
	}

	public String getGrabId() {
		return grabId;
	}

	public String getGrabImage() {
		return grabImage;
	}

	public String getGrabName() {
		return grabName;
	}

	public String getGrabPhone() {
		return grabPhone;
	}

	public String getId() {
		return id;
	}

	public String getOrderArea() {
		return orderArea;
	}

	public String getOrderCity() {
		return orderCity;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderServiceId() {
		return orderServiceId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getOrderWillto() {
		return orderWillto;
	}

	public float getPriceMax() {
		return priceMax;
	}

	public float getPriceMin() {
		return priceMin;
	}

	public String getRequire() {
		return require;
	}

	public float getSquareMax() {
		return squareMax;
	}

	public float getSquareMin() {
		return squareMin;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setCreId(String creId) {
		this.creId = creId;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setGrabArea(String grabArea) {
		this.grabArea = grabArea;
	}

	public void setGrabCity(String grabCity) {
		this.grabCity = grabCity;
	}

	public void setGrabCompany(String grabCompany) {
		this.grabCompany = grabCompany;
	}

	public void setGrabHistory(String grabHistory) {
		this.grabHistory = grabHistory;
	}

	public void setGrabId(String grabId) {
		this.grabId = grabId;
	}

	public void setGrabImage(String grabImage) {
		this.grabImage = grabImage;
	}

	public void setGrabName(String grabName) {
		this.grabName = grabName;
	}

	public void setGrabPhone(String grabPhone) {
		this.grabPhone = grabPhone;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderArea(String orderArea) {
		this.orderArea = orderArea;
	}

	public void setOrderCity(String orderCity) {
		this.orderCity = orderCity;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderServiceId(String orderServiceId) {
		this.orderServiceId = orderServiceId;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderWillto(String orderWillto) {
		this.orderWillto = orderWillto;
	}

	public void setPriceMax(float priceMax) {
		this.priceMax = priceMax;
	}

	public void setPriceMin(float priceMin) {
		this.priceMin = priceMin;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public void setSquareMax(float squareMax) {
		this.squareMax = squareMax;
	}

	public void setSquareMin(float squareMin) {
		this.squareMin = squareMin;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
