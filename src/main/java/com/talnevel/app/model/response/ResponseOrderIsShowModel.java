/*
 * Holds one OrderModel in order with lists of CommentModel, FollowListModel and GrabModel entries,
 * an int isShow, a remind string, an int code and a message. The accessors only read or assign, so
 * the lists and the order are filled independently and none of them is checked against isShow.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CommentModel;
import com.talnevel.app.model.FollowListModel;
import com.talnevel.app.model.GrabModel;
import com.talnevel.app.model.OrderModel;

import java.util.List;

public class ResponseOrderIsShowModel {

	private int	code;
	private List<CommentModel> commentList;
	private List<FollowListModel> followList;// 关注我的需求
	private List<GrabModel> grabList;// 抢单列表 
	/**
	 * Nothing here gives this int a meaning or limits its values, and it defaults to 0 until
	 * setIsShow is called.
	 */
	private int isShow;
	private String msg;
	private OrderModel order;
	/**
	 * A plain String kept alongside msg, and the two are set separately.
	 */
	private String remind;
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
	public int getIsShow() {
		return isShow;
	}
	public String getMsg() {
		return msg;
	}
	public OrderModel getOrder() {
		return order;
	}
	public String getRemind() {
		return remind;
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
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOrder(OrderModel order) {
		this.order = order;
	}
	public void setRemind(String remind) {
		this.remind = remind;
	}

}
