/*
 * Response carrying a location and a temperature, both as strings, so the temperature is shown as
 * sent and never parsed; code is the status.
 */
package com.talnevel.app.model.response;

/**
 * 所在地 address 和气温 temp
 */
public class ResponseTempModel {
	private int code;
	private String address;
	private String temp;
	public int getCode() {
		return code;
	}
	public String getAddress() {
		return address;
	}
	public String getTemp() {
		return temp;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
}
