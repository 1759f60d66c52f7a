/*
 * Collects the parts of one order detail response: the OrderModel in needOrder, a single GrabModel
 * in orderGrab, lists of CommentModel, FollowListModel and GrabModel entries, a
 * SuccessHistoryModel, a remind string, an int code and a message. Every field has its own getter
 * and setter with no logic, so the fields are filled independently and any of them may be left
 * null or 0.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CommentModel;
import com.talnevel.app.model.FollowListModel;
import com.talnevel.app.model.GrabModel;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.model.SuccessHistoryModel;

import java.util.List;

public class ResponseOrderDatail {
	
	private int	code;
	private List<CommentModel> commentList;
	private List<FollowListModel> followList;// 关注该需求列表
	private List<GrabModel> grabList;// 抢单
	private String msg;
	private OrderModel needOrder;// 需求信息
	/**
	 * A single GrabModel, kept separate from the GrabModel entries in grabList; nothing here links
	 * the two.
	 */
	private GrabModel	orderGrab;
	private String remind;
	/**
	 * Stays null unless setSuccessHistory is called.
	 */
	private SuccessHistoryModel successHistory;
	public int getCode() {
		return code;
	}
	public List<CommentModel> getCommentList() {
		return commentList;
	}
	public List<FollowListModel> getFollowList() {
		return followList;
	}
	public List<GrabModel> getGrabList() {
		return grabList;
	}
	public String getMsg() {
		return msg;
	}
	public OrderModel getNeedOrder() {
		return needOrder;
	}
	public GrabModel getOrderGrab() {
		return orderGrab;
	}
	public String getRemind() {
		return remind;
	}
	public SuccessHistoryModel getSuccessHistory() {
		return successHistory;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCommentList(List<CommentModel> commentList) {
		this.commentList = commentList;
	}
	public void setFollowList(List<FollowListModel> followList) {
		this.followList = followList;
	}
	public void setGrabList(List<GrabModel> grabList) {
		this.grabList = grabList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNeedOrder(OrderModel needOrder) {
		this.needOrder = needOrder;
	}
	public void setOrderGrab(GrabModel orderGrab) {
		this.orderGrab = orderGrab;
	}
	public void setRemind(String remind) {
		this.remind = remind;
	}
	public void setSuccessHistory(SuccessHistoryModel successHistory) {
		this.successHistory = successHistory;
	}
	
	
}
