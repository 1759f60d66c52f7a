/*
 * Response for one property repair order: code, msg and the ParkListModel in parkServer. It is the
 * same bean the repair list uses, so detail fields such as coreList sit on that shared type.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ParkListModel;

/**
 * 物业报修明细
 */
public class ResponseParkDetailModel {
	private int code;
	private String msg;
	private ParkListModel parkServer;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public ParkListModel getParkServer() {
		return parkServer;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setParkServer(ParkListModel parkServer) {
		this.parkServer = parkServer;
	}
}
