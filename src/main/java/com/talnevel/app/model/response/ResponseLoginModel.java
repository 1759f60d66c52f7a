/*
 * Response for login and similar calls: code, msg, an int type and the user profile under
 * appUserInfo. type reads 0 when never set, and appUserInfo stays null until set, so check both
 * code and null before using the profile.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.UserInfoModel;

/**
 * 登录、注册等返回，appUserInfo为用户信息
 */
public class ResponseLoginModel {
	private int code;
	private String msg;
	private int type;
	private UserInfoModel appUserInfo;

	public UserInfoModel getAppUserInfo() {
		return appUserInfo;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public void setAppUserInfo(UserInfoModel appUserInfo) {
		this.appUserInfo = appUserInfo;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}
}
