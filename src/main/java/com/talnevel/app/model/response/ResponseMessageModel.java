/*
 * Wraps a list of MessageModel entries with an int code and a message, and the list reference is
 * stored as given, without copying.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.MessageModel;

import java.util.List;

public class ResponseMessageModel {
	private int code;
	private List<MessageModel> list;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<MessageModel> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<MessageModel> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
