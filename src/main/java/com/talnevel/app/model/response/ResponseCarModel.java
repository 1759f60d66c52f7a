/*
 * Response for one car permit's details: code, msg and a CarLicenseModel in carLicense, which
 * stays null until set, so check code and null before reading it.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CarLicenseModel;

/**
 * 车证明细
 */
public class ResponseCarModel {
	private int code;
	private String msg;
	private CarLicenseModel carLicense;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public CarLicenseModel getCarLicense() {
		return carLicense;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCarLicense(CarLicenseModel carLicense) {
		this.carLicense = carLicense;
	}
}
