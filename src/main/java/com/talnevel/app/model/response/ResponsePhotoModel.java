/*
 * Avatar upload response with only code and msg, the same shape as ResponseBaseModel but kept as a
 * separate class.
 */
package com.talnevel.app.model.response;

/**
 * 头像上传返回
 */
public class ResponsePhotoModel {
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
