/*
 * TaskEvent holds one event entry of a task. Its fields are the creation time, the content,
 * several id strings, a type and the UserInfo of the user involved. All of them are plain strings
 * or references, with matching getters, setters and a toString. It has the same fields as
 * TaskFeedback, but every field here starts as null.
 */
package com.talnevel.app.qky.app.model.task;

import com.talnevel.app.qky.app.model.personal.UserInfo;

/**
 * 
 * 任务对象
 *
 */
public class TaskEvent {
	private String createtime;
	/**
	 * Free text of the event, kept exactly as received.
	 */
	private String event_content;
	private String ids;
	/**
	 * Stored apart from user; nothing here keeps userid and user in step.
	 */
	private String userid;
	private String listid;
	private String type;
	private UserInfo user;
	/**
	 * Plain id string; no Task object is held here.
	 */
	private String dutyid;
	private String sysid;
	public String getCreatetime() {
		return createtime;
	}
	public String getDutyid() {
		return dutyid;
	}
	public String getEvent_content() {
		return event_content;
	}
	public String getIds() {
		return ids;
	}
	public String getListid() {
		return listid;
	}
	public String getSysid() {
		return sysid;
	}
	public String getType() {
		return type;
	}
	public UserInfo getUser() {
		return user;
	}
	public String getUserid() {
		return userid;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDutyid(String dutyid) {
		this.dutyid = dutyid;
	}
	public void setEvent_content(String event_content) {
		this.event_content = event_content;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		// Lists every field in the order they are declared, with null values printed as "null".
		return "TaskEvent [createtime=" + createtime + ", event_content=" + event_content + ", ids=" + ids + ", userid=" + userid + ", listid=" + listid + ", type=" + type + ", user=" + user
				+ ", dutyid=" + dutyid + ", sysid=" + sysid + "]";
	}
	
	
}
