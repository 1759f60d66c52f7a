/*
 * Pairs an int code with a list of DynamicModel entries and carries no message field, with a plain
 * getter and setter for each value.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.DynamicModel;

import java.util.List;

public class ResponseDynamicDetailModel {
	private int code;
	private List<DynamicModel> dynamics;
	public int getCode() {
		return code;
	}
	public List<DynamicModel> getDynamics() {
		return dynamics;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setDynamics(List<DynamicModel> dynamics) {
		this.dynamics = dynamics;
	}
	
	
}
