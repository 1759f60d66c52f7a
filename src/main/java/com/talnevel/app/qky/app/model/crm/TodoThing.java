/*
 * Holds one to-do item as three strings, begin time, creation time and title, each behind a plain
 * getter and setter.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 待办事项
 */
public class TodoThing extends BaseModel {

	private static final long serialVersionUID = 1L;

	// 新版CRM读取的字段
	private String begintime;//开始时间
	/**
	 * Both times are kept as given text; no format is enforced and the two are never compared.
	 */
	private String createtime;//创建时间
	private String title;//标题

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
