/*
 * Pairs a String code with a phone value; both start null and pass through the setters and getters
 * unchanged.
 */
package com.talnevel.app.model.response;

public class ResponsePhoneNum {
	
	private String code;
	private String hourSource_phone;
	public String getCode() {
		return code;
	}
	public String getHourSource_phone() {
		return hourSource_phone;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setHourSource_phone(String hourSource_phone) {
		this.hourSource_phone = hourSource_phone;
	}
	
}
