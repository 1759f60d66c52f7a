/*
 * Carries a String code, a message and a list of TuijianModel entries through unchecked getters
 * and setters.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.TuijianModel;

import java.util.List;

public class ResponseTuijianModel {
	
	/**
	 * Kept as a String, unlike the int codes in sibling responses, so comparisons need equals
	 * rather than ==.
	 */
	private String code;
	private String msg;
	private List<TuijianModel> devAgentList;
	
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<TuijianModel> getDevAgentList() {
		return devAgentList;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setDevAgentList(List<TuijianModel> devAgentList) {
		this.devAgentList = devAgentList;
	}
	
	
}
