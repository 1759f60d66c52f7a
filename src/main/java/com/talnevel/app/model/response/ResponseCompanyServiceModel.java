/*
 * Holds a list of CompanyServiceModel entries with an int code and a message, reachable only
 * through getter and setter pairs that hold no logic.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CompanyServiceModel;

import java.util.List;

public class ResponseCompanyServiceModel {
	private int	code;
	private List<CompanyServiceModel> list;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<CompanyServiceModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<CompanyServiceModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
