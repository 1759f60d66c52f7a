/*
 * Holds a leave request as fifteen text fields with getters and setters that pass values through
 * unchanged and a toString that prints them all. leave_type is the only field with a starting
 * value. Dates and times are separate strings with no parsing, and userid and userids are
 * independent of each other. Nothing checks a value, so ordering, format and consistency belong to
 * the caller.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApprovalLeave extends BaseModel{

	/**
	 * With Java serialization this value is matched against stored copies, so altering it makes
	 * older serialized instances unloadable.
	 */
	private static final long serialVersionUID = 2128503408686528321L;
	private String sysid;
	/**
	 * A new instance reports "1" from getLeave_type() and toString until the setter runs.
	 * setLeave_type(null) leaves it null, with no fallback to "1".
	 */
	private String leave_type="1";
	/**
	 * The start and end values are four separate strings, and nothing checks that the end comes
	 * after the start or that they share a format.
	 */
	private String startdate;
	private String starttime;
	private String enddate;
	private String endtime;	
	/**
	 * userids and userid are separate strings, and setting one never changes the other.
	 */
	private String userids;	
	private String listid;
	private String userid;
	private String ids;
	private String leader;
	private String senior_leader;
	private String noticeuser;
	private String leave_desc;
	private String applyid;
	
	public String getApplyid() {
		return applyid;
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
	public String getLeave_desc() {
		return leave_desc;
	}
	public String getLeave_type() {
		return leave_type;
	}
	public String getListid() {
		return listid;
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
	public String getUserid() {
		return userid;
	}
	public String getUserids() {
		return userids;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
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
	public void setLeave_desc(String leave_desc) {
		this.leave_desc = leave_desc;
	}
	public void setLeave_type(String leave_type) {
		this.leave_type = leave_type;
	}
	public void setListid(String listid) {
		this.listid = listid;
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
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserids(String userids) {
		this.userids = userids;
	}
	@Override
	public String toString() {
		// Prints in declaration order with null fields shown as null, so a new instance shows
		// leave_type=1 and null for all the rest.
		return "ApprovalLeave [sysid=" + sysid + ", leave_type=" + leave_type
				+ ", startdate=" + startdate + ", starttime=" + starttime
				+ ", enddate=" + enddate + ", endtime=" + endtime
				+ ", userids=" + userids + ", listid=" + listid + ", userid="
				+ userid + ", ids=" + ids + ", leader=" + leader
				+ ", senior_leader=" + senior_leader + ", noticeuser="
				+ noticeuser + ", leave_desc=" + leave_desc + ", applyid="
				+ applyid + "]";
	}
	
	
	
}
