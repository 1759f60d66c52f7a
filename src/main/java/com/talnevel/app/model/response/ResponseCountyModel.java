/*
 * Holds a list of CountyModel entries, a separate maxCountyNum, an int code and a message, all
 * through plain accessors.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CountyModel;

import java.util.List;

public class ResponseCountyModel {
	private int code;
	private List<CountyModel> countyList;

	/**
	 * Set by its own setter and never compared with countyList, so no check ties the two together;
	 * it defaults to 0.
	 */
	private int maxCountyNum;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<CountyModel> getCountyList() {
		return countyList;
	}
	
	public int getMaxCountyNum() {
		return maxCountyNum;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCountyList(List<CountyModel> countyList) {
		this.countyList = countyList;
	}
	
	public void setMaxCountyNum(int maxCountyNum) {
		this.maxCountyNum = maxCountyNum;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
 	
}
