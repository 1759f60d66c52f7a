/*
 * Carries an int code, a message and a list of ServiceOrderModel entries, each passed through
 * getters and setters unchanged.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ServiceOrderModel;

import java.util.List;

public class ResponseServiceOrderListModel {
	
	private int code;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getSerParkList.
	 */
	private List<ServiceOrderModel> serParkList;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<ServiceOrderModel> getSerParkList() {
		return serParkList;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setSerParkList(List<ServiceOrderModel> serParkList) {
		this.serParkList = serParkList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
