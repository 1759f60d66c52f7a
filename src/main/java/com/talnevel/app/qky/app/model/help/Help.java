/*
 * One help entry made of id, type code, title and summary, all strings with plain accessors.
 */
package com.talnevel.app.qky.app.model.help;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 帮助条目
 */
public class Help extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;// 帮助id
	/**
	 * type holds its code as a String, so a check for the CRM category compares against "2" with
	 * equals, not as an int.
	 */
	private String type;// 类型：0首页，1工作（OA），2CRM，3常见问题（FAQ）
	private String title;// 标题
	private String helpdesc;// 摘要

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHelpdesc() {
		return helpdesc;
	}

	public void setHelpdesc(String helpdesc) {
		this.helpdesc = helpdesc;
	}
}
