/*
 * Plain data holder with four string properties. Each is read and written through a getter and
 * setter pair with no checks, so any of them reads null until it is set.
 */
package com.talnevel.app.qky.app.model.space;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 动态附件（图片、语音）
 */
public class Eventson extends BaseModel {

	/**
	 * Fixed at 1. Serialized instances stay compatible only while this value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String sysid;
	private String apptype;
	private String path;
	private String smallinfo;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSmallinfo() {
		return smallinfo;
	}

	public void setSmallinfo(String smallinfo) {
		this.smallinfo = smallinfo;
	}
}
