/*
 * Response for company creation: code, msg and the updated UserInfoModel under userInfo, a
 * different property name from appUserInfo, which ResponseLoginModel uses for the same type.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.UserInfoModel;

/**
 * 创建公司返回，userInfo为更新后的用户信息
 */
public class ResponseCreateCompanyModel {
	private int code;
	private String msg;
	private UserInfoModel userInfo;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public UserInfoModel getUserInfo() {
		return userInfo;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUserInfo(UserInfoModel userInfo) {
		this.userInfo = userInfo;
	}
}
