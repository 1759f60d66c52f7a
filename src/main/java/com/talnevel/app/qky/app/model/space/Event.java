/*
 * Models one feed event as a single class whose fields include text, location, CRM references, log
 * and task data, status ints, several people and nested lists. Which fields are filled varies from
 * event to event, so many may be empty for a given event: string and object fields default to
 * null, int fields to 0. People appear as Member objects in separate roles. Nested lists carry
 * further members, sub-items and approval records, and originalevent lets one event embed another.
 * Accessors only store and return values.
 */
package com.talnevel.app.qky.app.model.space;

import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * @ClassName 动态事件
 */
public class Event extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * sysid, typeid and createtime are declared apart from the other fields and their accessors
	 * come first, but they behave like every other field.
	 */
	private String sysid;
	private String typeid;
	private String createtime;

	/**
	 * createtime is a string, so ordering events by time needs parsing unless the text format
	 * happens to sort correctly.
	 */
	public String getCreatetime() {
		return createtime;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	private String content;
	private String comefrom;
	private String eventtype;
	private String eventtitle;
	/**
	 * discussnum is text, so a count must be parsed before it is incremented or compared.
	 */
	private String discussnum;
	/**
	 * iszan and iscolleced are string flags. Tests must compare text, and a null value fails any
	 * equality check.
	 */
	private String iszan;
	private String iscolleced;
	/**
	 * The location is held three ways: location text, latitude with longitude, and latPosition
	 * with longPosition. All are strings, and none is derived from another here.
	 */
	private String location;
	private String latitude;
	private String longitude;
	private String latPosition;
	private String longPosition;
	/**
	 * The crm fields describe a linked CRM record by id, name, type and label. They are set one by
	 * one, so any of them may be missing.
	 */
	private String crmid;
	private String crmname;
	private String crmtype;
	private String crmlabel;
	/**
	 * logtype and the status ints below are primitives, so an unset value reads 0 and cannot be
	 * told apart from an explicit 0.
	 */
	private int logtype;
	private String tasktype;
	private String markuserid;
	/**
	 * note, plan and summary each have a short companion string and an int status field. This
	 * class keeps them independent and does not shorten any text itself.
	 */
	private String note;
	private String noteshort;
	private String plan;
	private String planshort;
	private String summary;
	private String summaryshort;
	private int shortstatus;
	private int shortnotestatus;
	private int shortsummarystatus;
	private int status;
	private String endtime;
	/**
	 * userdata is a single string whose content this class never parses.
	 */
	private String userdata;
	/**
	 * The comment fields hold one comment inline, with commentuser as its author. They are kept
	 * separate from the event's own content, comefrom and user.
	 */
	private String commentcontent;
	private String commentcomefrom;
	private String commentcreatetime;
	/**
	 * Each Member field names a person in a different role on the event. They are independent, and
	 * any of them may be null.
	 */
	private Member user;
	private Member commentuser;
	private Member applyuser;
	private Member approvaluser;
	private Member dutyuser;
	/**
	 * userlist holds further people. Like the other list fields, its setter stores the given
	 * reference and its getter returns that same list, not a copy.
	 */
	private List<Member> userlist;
	/**
	 * Holds items of type Eventson exactly as given, or null when never set.
	 */
	private List<Eventson> eventsonlist;
	/**
	 * An Event nested inside this one, so the structure can repeat to any depth. Code that walks
	 * originalevent should stop when it reaches null.
	 */
	private Event originalevent;
	/**
	 * approvallist holds ApproRecord items, while approvalrecord is a single ApprovalRecord. They
	 * are different types and are set separately.
	 */
	private List<ApproRecord> approvallist;
	private ApprovalRecord approvalrecord;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getEventtype() {
		return eventtype;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public String getEventtitle() {
		return eventtitle;
	}

	public void setEventtitle(String eventtitle) {
		this.eventtitle = eventtitle;
	}

	public String getDiscussnum() {
		return discussnum;
	}

	public void setDiscussnum(String discussnum) {
		this.discussnum = discussnum;
	}

	public String getIszan() {
		return iszan;
	}

	public void setIszan(String iszan) {
		this.iszan = iszan;
	}

	public String getIscolleced() {
		return iscolleced;
	}

	public void setIscolleced(String iscolleced) {
		this.iscolleced = iscolleced;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatPosition() {
		return latPosition;
	}

	public void setLatPosition(String latPosition) {
		this.latPosition = latPosition;
	}

	public String getLongPosition() {
		return longPosition;
	}

	public void setLongPosition(String longPosition) {
		this.longPosition = longPosition;
	}

	public String getCrmid() {
		return crmid;
	}

	public void setCrmid(String crmid) {
		this.crmid = crmid;
	}

	public String getCrmname() {
		return crmname;
	}

	public void setCrmname(String crmname) {
		this.crmname = crmname;
	}

	public String getCrmtype() {
		return crmtype;
	}

	public void setCrmtype(String crmtype) {
		this.crmtype = crmtype;
	}

	public String getCrmlabel() {
		return crmlabel;
	}

	public void setCrmlabel(String crmlabel) {
		this.crmlabel = crmlabel;
	}

	/**
	 * Returns 0 when logtype was never set, just as for an explicit 0.
	 */
	public int getLogtype() {
		return logtype;
	}

	public void setLogtype(int logtype) {
		this.logtype = logtype;
	}

	public String getTasktype() {
		return tasktype;
	}

	public void setTasktype(String tasktype) {
		this.tasktype = tasktype;
	}

	public String getMarkuserid() {
		return markuserid;
	}

	public void setMarkuserid(String markuserid) {
		this.markuserid = markuserid;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNoteshort() {
		return noteshort;
	}

	public void setNoteshort(String noteshort) {
		this.noteshort = noteshort;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getPlanshort() {
		return planshort;
	}

	public void setPlanshort(String planshort) {
		this.planshort = planshort;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummaryshort() {
		return summaryshort;
	}

	public void setSummaryshort(String summaryshort) {
		this.summaryshort = summaryshort;
	}

	public int getShortstatus() {
		return shortstatus;
	}

	public void setShortstatus(int shortstatus) {
		this.shortstatus = shortstatus;
	}

	public int getShortnotestatus() {
		return shortnotestatus;
	}

	public void setShortnotestatus(int shortnotestatus) {
		this.shortnotestatus = shortnotestatus;
	}

	public int getShortsummarystatus() {
		return shortsummarystatus;
	}

	public void setShortsummarystatus(int shortsummarystatus) {
		this.shortsummarystatus = shortsummarystatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getUserdata() {
		return userdata;
	}

	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public String getCommentcomefrom() {
		return commentcomefrom;
	}

	public void setCommentcomefrom(String commentcomefrom) {
		this.commentcomefrom = commentcomefrom;
	}

	public String getCommentcreatetime() {
		return commentcreatetime;
	}

	public void setCommentcreatetime(String commentcreatetime) {
		this.commentcreatetime = commentcreatetime;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	public Member getCommentuser() {
		return commentuser;
	}

	public void setCommentuser(Member commentuser) {
		this.commentuser = commentuser;
	}

	public Member getApplyuser() {
		return applyuser;
	}

	public void setApplyuser(Member applyuser) {
		this.applyuser = applyuser;
	}

	public Member getApprovaluser() {
		return approvaluser;
	}

	public void setApprovaluser(Member approvaluser) {
		this.approvaluser = approvaluser;
	}

	public Member getDutyuser() {
		return dutyuser;
	}

	public void setDutyuser(Member dutyuser) {
		this.dutyuser = dutyuser;
	}

	public List<Member> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<Member> userlist) {
		this.userlist = userlist;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller also change this event.
	 */
	public List<Eventson> getEventsonlist() {
		return eventsonlist;
	}

	public void setEventsonlist(List<Eventson> eventsonlist) {
		this.eventsonlist = eventsonlist;
	}

	/**
	 * Returns the nested event as stored, or null when none was set.
	 */
	public Event getOriginalevent() {
		return originalevent;
	}

	public void setOriginalevent(Event originalevent) {
		this.originalevent = originalevent;
	}

	public List<ApproRecord> getApprovallist() {
		return approvallist;
	}

	public void setApprovallist(List<ApproRecord> approvallist) {
		this.approvallist = approvallist;
	}

	public ApprovalRecord getApprovalrecord() {
		return approvalrecord;
	}

	public void setApprovalrecord(ApprovalRecord approvalrecord) {
		this.approvalrecord = approvalrecord;
	}
}
