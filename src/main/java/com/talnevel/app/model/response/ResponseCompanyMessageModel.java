/*
 * Holds a list of CompanyMessageModel entries, an int code and a message string, each reachable
 * through a plain getter and setter.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CompanyMessageModel;

import java.util.List;

public class ResponseCompanyMessageModel {
	private int	code;
	private List<CompanyMessageModel> list;
	private String	msg;
	public int getCode() {
		return code;
	}
	public List<CompanyMessageModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<CompanyMessageModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
