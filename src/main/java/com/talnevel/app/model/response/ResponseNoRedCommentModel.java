/*
 * Unread-comment response with no msg field: only code, the count num and the latest commenter's
 * avatar img. num reads 0 when never set.
 */
package com.talnevel.app.model.response;

/**
 * 未读评论：条数 num 和最新评论人头像 img
 */
public class ResponseNoRedCommentModel {
	private int code;
	private int num;
	private String img;
	public int getCode() {
		return code;
	}
	public int getNum() {
		return num;
	}
	public String getImg() {
		return img;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
