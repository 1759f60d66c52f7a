/*
 * Holds an int code, a message and a list of GiftModel entries in giftHisList, each with a plain
 * getter and setter.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.GiftModel;

import java.util.List;

/**
 * 礼品兑换历史列表
 */
public class ResponseGiftListModel {

	private int code;
	private List<GiftModel> giftHisList;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<GiftModel> getGiftHisList() {
		return giftHisList;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setGiftHisList(List<GiftModel> giftHisList) {
		this.giftHisList = giftHisList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
