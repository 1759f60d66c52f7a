/*
 * Holds a list of CommentModel entries plus an int code and a message, with accessors that do
 * nothing beyond reading or assigning fields.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.CommentModel;

import java.util.List;

public class ResponseCommentModel {

	private int code;
	private List<CommentModel> commentList;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<CommentModel> getCommentList() {
		return commentList;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCommentList(List<CommentModel> commentList) {
		this.commentList = commentList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
