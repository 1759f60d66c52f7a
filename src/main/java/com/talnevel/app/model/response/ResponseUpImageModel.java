/*
 * Holds an int code, an int imgId and a message; imgId reads 0 until setImgId is called, since
 * ints default to 0.
 */
package com.talnevel.app.model.response;

public class ResponseUpImageModel {
	private int code;
	private int imgId;
	private String msg;
	public int getCode() {
		return code;
	}
	public int getImgId() {
		return imgId;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
