/*
 * Pairs an int code with a list of IntegralRecordModel entries, has no message field and offers
 * only these two getter and setter pairs.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.IntegralRecordModel;

import java.util.List;

public class ResponseIntegralRecordModel {
	
	private int code;
	private List<IntegralRecordModel> list;
	public int getCode() {
		return code;
	}
	public List<IntegralRecordModel> getList() {
		return list;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setList(List<IntegralRecordModel> list) {
		this.list = list;
	}
	
	
}
