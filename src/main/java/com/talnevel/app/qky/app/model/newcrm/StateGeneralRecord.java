/*
 * Holds ten text values for one stage entry, such as an id, a state, a creation time, a record
 * count and an interval, all set and read through plain accessors. Nothing here derives one value
 * from another: intervalDaysAndHours and stageRecordNums are stored exactly as a caller sets them.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class StateGeneralRecord extends BaseModel{


	private static final long serialVersionUID = 1L;
	/**
	 * Times, counts and flags are all Strings, so only whoever sets them decides their format.
	 * Comparing createtime values as text orders them correctly only if every value uses the same
	 * fixed-width layout.
	 */
	private String createtime;
	private String chanceid;
	private String stageRecordNums;//阶段记录数量
	private String chancestateid;
	private String chancestate;
	/**
	 * ids is a single String, not a collection, so any list it holds must be split by the reader.
	 */
	private String ids;
	private String listid;
	private String sysid;
	private String intervalDaysAndHours;
	private String presentflag;
	
	public String getChanceid() {
		return chanceid;
	}
	public String getChancestate() {
		return chancestate;
	}
	public String getChancestateid() {
		return chancestateid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getIds() {
		return ids;
	}
	public String getIntervalDaysAndHours() {
		return intervalDaysAndHours;
	}
	public String getListid() {
		return listid;
	}
	public String getPresentflag() {
		return presentflag;
	}
	public String getStageRecordNums() {
		return stageRecordNums;
	}
	public String getSysid() {
		return sysid;
	}
	public void setChanceid(String chanceid) {
		this.chanceid = chanceid;
	}
	public void setChancestate(String chancestate) {
		this.chancestate = chancestate;
	}
	public void setChancestateid(String chancestateid) {
		this.chancestateid = chancestateid;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setIntervalDaysAndHours(String intervalDaysAndHours) {
		this.intervalDaysAndHours = intervalDaysAndHours;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setPresentflag(String presentflag) {
		this.presentflag = presentflag;
	}
	public void setStageRecordNums(String stageRecordNums) {
		this.stageRecordNums = stageRecordNums;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	/**
	 * Lists all ten fields in declaration order, with null fields shown as "null".
	 */
	@Override
	public String toString() {
		return "StateGeneralRecord [createtime=" + createtime + ", chanceid="
				+ chanceid + ", stageRecordNums=" + stageRecordNums
				+ ", chancestateid=" + chancestateid + ", chancestate="
				+ chancestate + ", ids=" + ids + ", listid=" + listid
				+ ", sysid=" + sysid + ", intervalDaysAndHours="
				+ intervalDaysAndHours + ", presentflag=" + presentflag + "]";
	}
	
	
}
