/*
 * Response holding only a status code and a message; code is an int and reads 0 when never set.
 */
package com.talnevel.app.model.response;

/**
 * 只带返回码和提示信息的通用返回
 */
public class ResponseBaseModel {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
