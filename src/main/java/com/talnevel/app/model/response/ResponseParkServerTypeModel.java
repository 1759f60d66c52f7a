/*
 * Carries an int code, a message and a list of ParkServerTypeModel entries through plain getters
 * and setters that perform no checks.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ParkServerTypeModel;

import java.util.List;

public class ResponseParkServerTypeModel {
	
	private int code;
	private String msg;
	/**
	 * Null until setSerInitList runs; the setter keeps the given reference rather than copying it.
	 */
	private List<ParkServerTypeModel> serInitList;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<ParkServerTypeModel> getSerInitList() {
		return serInitList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSerInitList(List<ParkServerTypeModel> serInitList) {
		this.serInitList = serInitList;
	}
	
	
}
