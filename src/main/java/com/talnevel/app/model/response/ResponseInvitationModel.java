/*
 * Holds the String values inviteCode and remainTime, the int isGet, an int code and a message,
 * with no logic in any accessor.
 */
package com.talnevel.app.model.response;

public class ResponseInvitationModel {
	
	private int code ;
	private String inviteCode;
	private int isGet;
	private String msg;
	/**
	 * Kept as a String, so any numeric use of this value needs parsing by the caller.
	 */
	private String remainTime;
	public int getCode() {
		return code;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public int getIsGet() {
		return isGet;
	}
	public String getMsg() {
		return msg;
	}
	public String getRemainTime() {
		return remainTime;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	public void setIsGet(int isGet) {
		this.isGet = isGet;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	
	
}
