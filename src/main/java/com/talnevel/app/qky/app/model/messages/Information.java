/*
 * Holds one notification as plain strings: its id, title, body, time, read flag, kind and the id
 * of the record it points to. Each accessor just stores or returns its field.
 */
package com.talnevel.app.qky.app.model.messages;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 通知
 */
public class Information extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String noticeid;// 通知id
	private String title;// 标题
	private String desc;// 内容
	private String createtime;// 时间
	/**
	 * A string, not a boolean, so read checks must compare text, and a null value matches no flag
	 * at all.
	 */
	private String isread;// "0"为未读
	private String notetype;// 通知类型
	/**
	 * What this id refers to depends on notetype. The two are set independently and nothing here
	 * keeps them consistent.
	 */
	private String typeid;// 通知所指记录的id

	public String getCreatetime() {
		return createtime;
	}

	public String getDesc() {
		return desc;
	}

	public String getIsread() {
		return isread;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public String getNotetype() {
		return notetype;
	}

	public String getTitle() {
		return title;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public void setNotetype(String notetype) {
		this.notetype = notetype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
