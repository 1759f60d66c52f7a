/*
 * Pairs an int code and a message with a list of CompanyTypeModel entries held in corpTypes, each
 * reached only through a plain getter and setter.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CompanyTypeModel;

import java.util.List;

public class ResponseComapnyTypeModel {
	private int code;
	private List<CompanyTypeModel> corpTypes;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<CompanyTypeModel> getCorpTypes() {
		return corpTypes;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCorpTypes(List<CompanyTypeModel> corpTypes) {
		this.corpTypes = corpTypes;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
