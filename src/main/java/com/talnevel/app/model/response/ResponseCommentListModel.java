/*
 * Wraps a list of DynamicConmentModel items with an int code and a message, and each field stays
 * null or 0 until its setter runs.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.DynamicConmentModel;

import java.util.List;

public class ResponseCommentListModel {

	private int code;
	private List<DynamicConmentModel> list;
	private String msg;

	public int getCode() {
		return code;
	}

	public List<DynamicConmentModel> getList() {
		return list;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setList(List<DynamicConmentModel> list) {
		this.list = list;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
