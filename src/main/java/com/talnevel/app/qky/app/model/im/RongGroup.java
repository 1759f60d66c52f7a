/*
 * A chat group entry with id, name and icon as plain string properties, plus a toString override.
 */
package com.talnevel.app.qky.app.model.im;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 群聊：取令牌时随令牌返回的群组（grouplist中的一项）
 */
public class RongGroup extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;// 群组id
	private String groupname;// 群组名称
	private String groupicon;// 群组图标

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getGroupicon() {
		return groupicon;
	}

	public void setGroupicon(String groupicon) {
		this.groupicon = groupicon;
	}

	@Override
	public String toString() {
		// groupicon is left out of the output. For example, sysid "g1" and name "Team" print as
		// RongGroup [sysid=g1, groupname=Team].
		return "RongGroup [sysid=" + sysid + ", groupname=" + groupname + "]";
	}
}
