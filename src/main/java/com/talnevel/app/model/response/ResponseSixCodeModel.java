/*
 * Pairs an int code with a String showCode; both are read and written through plain getters and
 * setters.
 */
package com.talnevel.app.model.response;

public class ResponseSixCodeModel {
	private int code;
	private String showCode;

	public int getCode() {
		return code;
	}

	public String getShowCode() {
		return showCode;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setShowCode(String showCode) {
		this.showCode = showCode;
	}

}
