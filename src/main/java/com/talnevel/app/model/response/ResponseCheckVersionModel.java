/*
 * Holds an AppVersion with a code and a message, where the code is a String rather than an int,
 * and prints all three in toString.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.AppVersion;

public class ResponseCheckVersionModel {
	private AppVersion appVersion;
	private String code;
	private String msg;
	public AppVersion getAppVersion() {
		return appVersion;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setAppVersion(AppVersion appVersion) {
		this.appVersion = appVersion;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		// A null appVersion or msg prints as the text null instead of throwing.
		return "ResponseCheckVersionModel [code=" + code + ", appVersion="
				+ appVersion + ", msg=" + msg + "]";
	}
	
	
	
}
