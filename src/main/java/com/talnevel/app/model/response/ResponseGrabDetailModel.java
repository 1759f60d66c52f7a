/*
 * Combines a single OrderModel in needOrder with a list of FollowModel entries, an int code and a
 * message, and the accessors only read or assign these fields.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.FollowModel;
import com.talnevel.app.model.OrderModel;

import java.util.List;

public class ResponseGrabDetailModel {

	private int code;
	private List<FollowModel> followList;
	private String msg;
	/**
	 * This is a single object rather than a list, and it stays null until setNeedOrder is called.
	 */
	private OrderModel needOrder;
	public int getCode() {
		return code;
	}
	public List<FollowModel> getFollowList() {
		return followList;
	}
	public String getMsg() {
		return msg;
	}
	public OrderModel getNeedOrder() {
		return needOrder;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setFollowList(List<FollowModel> followList) {
		this.followList = followList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNeedOrder(OrderModel needOrder) {
		this.needOrder = needOrder;
	}
	
}
