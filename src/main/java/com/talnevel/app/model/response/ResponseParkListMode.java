/*
 * Wraps a list of ParkListModel entries in serParkList with an int code and a message, and the
 * accessors only read or assign these fields.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ParkListModel;

import java.util.List;

public class ResponseParkListMode {
	private int code;
	private List<ParkListModel> serParkList;
	private String msg;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<ParkListModel> getSerParkList() {
		return serParkList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSerParkList(List<ParkListModel> serParkList) {
		this.serParkList = serParkList;
	}
	
	
}
