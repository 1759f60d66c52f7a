/*
 * Bundles a list of CarLicenseModel entries with an int code and a message string, and the
 * accessors only read or replace these fields.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CarLicenseModel;

import java.util.List;

public class ResponseCarListModel {

	private List<CarLicenseModel> carLicenseList;
	private int	code;
	private String msg;
	public List<CarLicenseModel> getCarLicenseList() {
		return carLicenseList;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setCarLicenseList(List<CarLicenseModel> carLicenseList) {
		this.carLicenseList = carLicenseList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
