/*
 * One log entry with its period, title, summary, plan and perception text, status strings, and two
 * Member references for user and markuser. It shares the text fields of LogDate, lacks last, and
 * adds the Member references and markuserid. Every accessor only reads or writes its own field.
 */
package com.talnevel.app.qky.app.model.log;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 日志
 */
public class LogList extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;
	private String logtitle;
	private String starttime;
	private String endtime;
	private String summarys;
	private String plans;
	private String perceptions;
	private String fillup;
	private String current;
	private String markstatus;
	/**
	 * markuserid and markuser are independent. Setting markuser does not update markuserid or the
	 * reverse, so code reading the id must not assume it matches the Member.
	 */
	private String markuserid;
	private Member user;
	/**
	 * Both Member fields store the reference passed to their setter, so later changes to those
	 * objects show through the getters, and each is null until set.
	 */
	private Member markuser;

	public String getCurrent() {
		return current;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFillup() {
		return fillup;
	}

	public String getLogtitle() {
		return logtitle;
	}

	public String getMarkstatus() {
		return markstatus;
	}

	public Member getMarkuser() {
		return markuser;
	}

	public String getMarkuserid() {
		return markuserid;
	}

	public String getPerceptions() {
		return perceptions;
	}

	public String getPlans() {
		return plans;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getSummarys() {
		return summarys;
	}

	public String getSysid() {
		return sysid;
	}

	public Member getUser() {
		return user;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFillup(String fillup) {
		this.fillup = fillup;
	}

	public void setLogtitle(String logtitle) {
		this.logtitle = logtitle;
	}

	public void setMarkstatus(String markstatus) {
		this.markstatus = markstatus;
	}

	public void setMarkuser(Member markuser) {
		this.markuser = markuser;
	}

	public void setMarkuserid(String markuserid) {
		this.markuserid = markuserid;
	}

	public void setPerceptions(String perceptions) {
		this.perceptions = perceptions;
	}

	public void setPlans(String plans) {
		this.plans = plans;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setSummarys(String summarys) {
		this.summarys = summarys;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setUser(Member user) {
		this.user = user;
	}
}
