/*
 * Bundles an int code and a message with a list of CompanyServiceTypeModel entries held in
 * parkServerGenre. Nothing here validates or copies any of these values.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CompanyServiceTypeModel;

import java.util.List;

public class ResponseCompanyServiceTypeModel {

	private int code;
	private List<CompanyServiceTypeModel> parkServerGenre;
	private String msg;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<CompanyServiceTypeModel> getParkServerGenre() {
		return parkServerGenre;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setParkServerGenre(List<CompanyServiceTypeModel> parkServerGenre) {
		this.parkServerGenre = parkServerGenre;
	}
	
	
}
