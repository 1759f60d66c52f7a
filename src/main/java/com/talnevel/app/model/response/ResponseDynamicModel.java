/*
 * Wraps a list of DynamicModel entries with an int code and a message, each read or replaced
 * through a plain accessor.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.DynamicModel;

import java.util.List;

public class ResponseDynamicModel {
	private int code;
	private List<DynamicModel> list;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<DynamicModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<DynamicModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
