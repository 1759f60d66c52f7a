/*
 * Holds a list of GiftModel entries in giftList plus an int code and a message, all through simple
 * accessors.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.GiftModel;

import java.util.List;

public class ResponseGrabGiftListModel {

	private int code;
	private List<GiftModel> giftList;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<GiftModel> getGiftList() {
		return giftList;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setGiftList(List<GiftModel> giftList) {
		this.giftList = giftList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
