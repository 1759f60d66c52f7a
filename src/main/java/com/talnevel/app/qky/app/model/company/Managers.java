/*
 * One management entry holding the two String fields xm and zw; OrgInfo keeps a list of these, and
 * unset fields read as null.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 企业主要管理人员
 */
public class Managers extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String xm;
	private String zw;

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getZw() {
		return zw;
	}

	public void setZw(String zw) {
		this.zw = zw;
	}
}
