/*
 * Carries a list of CommonRepairsModel entries in serParkPubList along with an int code and a
 * message, and the accessors only read or assign these fields.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CommonRepairsModel;

import java.util.List;

public class ResponseCommonListModel {

	private int code;
	private List<CommonRepairsModel> serParkPubList;
	private String msg;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<CommonRepairsModel> getSerParkPubList() {
		return serParkPubList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSerParkPubList(List<CommonRepairsModel> serParkPubList) {
		this.serParkPubList = serParkPubList;
	}
	
	
}
