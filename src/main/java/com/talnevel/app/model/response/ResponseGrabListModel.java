/*
 * Carries two separate GrabModel lists, grabList and grabSuccessList, together with an int code
 * and a message, and each field has its own getter and setter.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.GrabModel;

import java.util.List;

public class ResponseGrabListModel {

	private int code;
	private String msg;
	private List<GrabModel> grabList;
	/**
	 * Independent of grabList, so setting one list leaves the other untouched and either one may
	 * be null.
	 */
	private List<GrabModel> grabSuccessList;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<GrabModel> getGrabList() {
		return grabList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setGrabList(List<GrabModel> grabList) {
		this.grabList = grabList;
	}
	public List<GrabModel> getGrabSuccessList() {
		return grabSuccessList;
	}
	public void setGrabSuccessList(List<GrabModel> grabSuccessList) {
		this.grabSuccessList = grabSuccessList;
	}
	
}
