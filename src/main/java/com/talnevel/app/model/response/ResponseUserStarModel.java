/*
 * Carries two separate lists, HouseDetailModel and OfficeBuildModel entries, with an int code and
 * a message; getters and setters pass each reference through unchanged.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.HouseDetailModel;
import com.talnevel.app.model.OfficeBuildModel;

import java.util.List;

public class ResponseUserStarModel {
	
	/**
	 * Either list may stay null independently of the other; nothing here merges them or checks
	 * them against code.
	 */
	private List<HouseDetailModel> hourSourceList;
	private List<OfficeBuildModel> officeBuildList;
	private int code;
	private String msg;
	
	
	public int getCode() {
		return code;
	}


	public List<HouseDetailModel> getHourSourceList() {
		return hourSourceList;
	}


	public String getMsg() {
		return msg;
	}


	public List<OfficeBuildModel> getOfficeBuildList() {
		return officeBuildList;
	}


	public void setCode(int code) {
		this.code = code;
	}


	public void setHourSourceList(List<HouseDetailModel> hourSourceList) {
		this.hourSourceList = hourSourceList;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public void setOfficeBuildList(List<OfficeBuildModel> officeBuildList) {
		this.officeBuildList = officeBuildList;
	}
	
}
