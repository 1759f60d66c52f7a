/*
 * Carries a list of OfficeBuildModel entries in buildList with an int code and a message, and the
 * setters store whatever they are given.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.OfficeBuildModel;

import java.util.List;

public class ResponseGardenListModel {
	
	private List<OfficeBuildModel> buildList;
	private int code;
	private String msg;
	public List<OfficeBuildModel> getBuildList() {
		return buildList;
	}
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setBuildList(List<OfficeBuildModel> buildList) {
		this.buildList = buildList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
