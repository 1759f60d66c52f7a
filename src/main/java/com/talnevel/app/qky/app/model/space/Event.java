package com.talnevel.app.qky.app.model.space;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 动态事件
 */
public class Event extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;
	private String typeid;
	private String createtime;

	public String getCreatetime() {
		return createtime;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
