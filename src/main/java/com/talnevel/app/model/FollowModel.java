/*
 * Mutable bean of seven String properties with plain getters and setters and no validation.
 */
package com.talnevel.app.model;

public class FollowModel {
	private String content;

	/**
	 * Every field, ids included, is a String, so an unset id reads null rather than 0 and ids
	 * should be compared with equals.
	 */
	private String creId;

	private String creName;

	private String creTime;

	private String id;

	/**
	 * orderCode and orderId are stored separately, and nothing checks that they refer to the same
	 * order.
	 */
	private String orderCode;

	private String orderId;

	public String getContent() {
		return content;
	}

	public String getCreId() {
		return creId;
	}

	public String getCreName() {
		return creName;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getId() {
		return id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreId(String creId) {
		this.creId = creId;
	}

	public void setCreName(String creName) {
		this.creName = creName;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
