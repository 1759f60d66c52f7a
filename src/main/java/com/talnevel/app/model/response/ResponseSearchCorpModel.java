/*
 * Carries an int code, a message and a list of CorpModel results through setters and getters that
 * add no checks.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CorpModel;

import java.util.List;

public class ResponseSearchCorpModel {
	
	private int code;
	private String msg;
	/**
	 * Null until setCorpInfoList is called, so null and an empty list stay distinct.
	 */
	private List<CorpModel> corpInfoList;
	
	public int getCode() {
		return code;
	}
	public List<CorpModel> getCorpInfoList() {
		return corpInfoList;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCorpInfoList(List<CorpModel> corpInfoList) {
		this.corpInfoList = corpInfoList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
