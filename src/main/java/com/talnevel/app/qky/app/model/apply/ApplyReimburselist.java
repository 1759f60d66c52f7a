/*
 * Holds one entry of a money-related list as seventeen text fields with matching getters and
 * setters and a toString that prints every field. Dates and times are split into separate strings
 * (startdate with starttime, enddate with endtime), and no method joins, parses or compares them.
 * A setter stores its value as given, null included, and a getter returns the same reference, so
 * all checks belong to the caller.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApplyReimburselist extends BaseModel{

	/**
	 * Under Java serialization this number is compared with the one in the stored form, and a
	 * mismatch stops it from being read back.
	 */
	private static final long serialVersionUID = -2821869370876449062L;
	private String ids;
	private String listid;
	private String money;
	/**
	 * enddate and endtime are set separately, and nothing checks that they come after startdate
	 * and starttime, so an end before the start is stored without complaint.
	 */
	private String enddate;
	private String sysid;
	private String noticeuser;
	private String senior_leader;
	private String endtime;	
	private String starttime;
	private String money_type;
	/**
	 * userid holds one string and userids another. No code here derives one from the other, so
	 * updating one leaves the other as it was.
	 */
	private String userid;
	private String applyid;
	private String userids;
	private String tools;
	private String startdate;
	private String business_desc;
	private String leader;

	public String getApplyid() {
		return applyid;
	}
	public String getBusiness_desc() {
		return business_desc;
	}
	public String getEnddate() {
		return enddate;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getIds() {
		return ids;
	}
	public String getLeader() {
		return leader;
	}
	public String getListid() {
		return listid;
	}
	public String getMoney() {
		return money;
	}
	public String getMoney_type() {
		return money_type;
	}
	public String getNoticeuser() {
		return noticeuser;
	}
	public String getSenior_leader() {
		return senior_leader;
	}
	public String getStartdate() {
		return startdate;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getSysid() {
		return sysid;
	}
	public String getTools() {
		return tools;
	}
	public String getUserid() {
		return userid;
	}
	public String getUserids() {
		return userids;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public void setBusiness_desc(String business_desc) {
		this.business_desc = business_desc;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setLeader(String leader) {
		this.leader = leader;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}
	public void setNoticeuser(String noticeuser) {
		this.noticeuser = noticeuser;
	}
	public void setSenior_leader(String senior_leader) {
		this.senior_leader = senior_leader;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setTools(String tools) {
		this.tools = tools;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserids(String userids) {
		this.userids = userids;
	}
	@Override
	public String toString() {
		// The print order differs from the declaration order: it starts with endtime and starttime
		// and ends with noticeuser and senior_leader. All seventeen fields still appear, and an
		// unset one shows as null.
		return "ApplyReimburselist [endtime=" + endtime + ", starttime="
				+ starttime + ", ids=" + ids + ", money_type=" + money_type
				+ ", userid=" + userid + ", applyid=" + applyid + ", userids="
				+ userids + ", tools=" + tools + ", startdate=" + startdate
				+ ", business_desc=" + business_desc + ", leader=" + leader
				+ ", money=" + money + ", listid=" + listid + ", enddate="
				+ enddate + ", sysid=" + sysid + ", noticeuser=" + noticeuser
				+ ", senior_leader=" + senior_leader + "]";
	}


	
}
