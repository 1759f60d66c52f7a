/*
 * Unread-message response with just a code and a count; count reads 0 when never set.
 */
package com.talnevel.app.model.response;

/**
 * 未读消息条数 count
 */
public class ResponseNoRedModel {
	private int code;
	private int count;
	public int getCode() {
		return code;
	}
	public int getCount() {
		return count;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
