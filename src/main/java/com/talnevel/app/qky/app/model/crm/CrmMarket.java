/*
 * Describes one marketing activity: its name, type, status, description and place, cost, income
 * and response figures, invitees, start and end times, and a Member reference. All fields are
 * independent properties behind plain getters and setters. The class never compares one figure
 * with another or checks that the end follows the start. Every value except user is a String, so
 * amounts and counts must be parsed before arithmetic.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 市场活动
 */
public class CrmMarket extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * activitycost and realitycost are separate fields, as are expectedincome and realityincome;
	 * setting one never updates its partner.
	 */
	private String activitycost;
	private String activitydesc;
	private String activityname;
	private String activitystatus;
	private String activitytype;
	private String address;
	/**
	 * endtime and starttime are free text; nothing here orders them or rejects an end before the
	 * start.
	 */
	private String endtime;
	private String expectedincome;
	private String expectedresponse;
	/**
	 * ids is held as one String; the class does no splitting or parsing of it.
	 */
	private String ids;
	/**
	 * inviteperson is plain text, unlike user, which holds a Member reference.
	 */
	private String inviteperson;
	private String realitycost;
	private String realityincome;
	private String realitynum;
	private String remark;
	private String responseper;
	private String starttime;
	private String sysid;
	/**
	 * setUser keeps the passed Member reference, so changes to that object show through getUser.
	 * It stays null until set.
	 */
	private Member user;

	public String getActivitycost() {
		return activitycost;
	}

	public void setActivitycost(String activitycost) {
		this.activitycost = activitycost;
	}

	public String getActivitydesc() {
		return activitydesc;
	}

	public void setActivitydesc(String activitydesc) {
		this.activitydesc = activitydesc;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getActivitystatus() {
		return activitystatus;
	}

	public void setActivitystatus(String activitystatus) {
		this.activitystatus = activitystatus;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getExpectedincome() {
		return expectedincome;
	}

	public void setExpectedincome(String expectedincome) {
		this.expectedincome = expectedincome;
	}

	public String getExpectedresponse() {
		return expectedresponse;
	}

	public void setExpectedresponse(String expectedresponse) {
		this.expectedresponse = expectedresponse;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getInviteperson() {
		return inviteperson;
	}

	public void setInviteperson(String inviteperson) {
		this.inviteperson = inviteperson;
	}

	public String getRealitycost() {
		return realitycost;
	}

	public void setRealitycost(String realitycost) {
		this.realitycost = realitycost;
	}

	public String getRealityincome() {
		return realityincome;
	}

	public void setRealityincome(String realityincome) {
		this.realityincome = realityincome;
	}

	public String getRealitynum() {
		return realitynum;
	}

	public void setRealitynum(String realitynum) {
		this.realitynum = realitynum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResponseper() {
		return responseper;
	}

	public void setResponseper(String responseper) {
		this.responseper = responseper;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}
}
