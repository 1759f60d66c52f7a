/*
 * Carries two independent OrderModel lists, orderList and orderSuccessList, with an int code and a
 * message, and each field has its own getter and setter.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.OrderModel;

import java.util.List;

public class ResponseOrderListModel {

	private int code;
	private List<OrderModel> orderList;
	/**
	 * Not derived from orderList, so it stays null unless it is set, even when orderList is
	 * filled.
	 */
	private List<OrderModel> orderSuccessList;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<OrderModel> getOrderList() {
		return orderList;
	}

	public List<OrderModel> getOrderSuccessList() {
		return orderSuccessList;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderList(List<OrderModel> orderList) {
		this.orderList = orderList;
	}

	public void setOrderSuccessList(List<OrderModel> orderSuccessList) {
		this.orderSuccessList = orderSuccessList;
	}

}
