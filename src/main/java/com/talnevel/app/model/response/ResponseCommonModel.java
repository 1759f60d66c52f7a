/*
 * Response for one public repair's details: code, msg and a CommonRepairsModel stored under the
 * name parkPubServer, not under its class name. It stays null until set.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CommonRepairsModel;

/**
 * 公共报修明细
 */
public class ResponseCommonModel {
	private int code;
	private String msg;
	private CommonRepairsModel parkPubServer;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public CommonRepairsModel getParkPubServer() {
		return parkPubServer;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setParkPubServer(CommonRepairsModel parkPubServer) {
		this.parkPubServer = parkPubServer;
	}
}
