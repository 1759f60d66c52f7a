/*
 * Holds an int code, a message and a list of PersonModel entries behind plain accessors with no
 * validation.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.PersonModel;

import java.util.List;

public class ResponseSettingPersonModel {
	private int code;
	private String msg;
	/**
	 * Null until setList is called.
	 */
	private List<PersonModel> list;
	public int getCode() {
		return code;
	}
	public List<PersonModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<PersonModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
