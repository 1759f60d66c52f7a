/*
 * Wraps a list of CompanyModel entries with an int code and a message, and the setter stores the
 * given list reference as it is, without copying.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CompanyModel;

import java.util.List;

public class ResponseCompanyModel {
	private int	code;
	private List<CompanyModel> list;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<CompanyModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<CompanyModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
