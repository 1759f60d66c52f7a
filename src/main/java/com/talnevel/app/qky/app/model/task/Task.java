/*
 * Task is a plain data holder for one task record, extending BaseModel. It carries ids, title,
 * description, status flags, times, progress, level and score as raw strings, plus the people and
 * attachments linked to the task. No field is parsed or checked here, so callers must convert
 * these strings to dates, numbers or booleans themselves. The setters store the given object or
 * list as is, and the getters hand back that same reference.
 */
package com.talnevel.app.qky.app.model.task;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmAttachment;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * 
 * 任务对象
 *
 */
public class Task extends BaseModel {
	
	/**
	 * Fixed version id that Java serialization checks when an instance is read back, if the class
	 * hierarchy is serializable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every scalar field below is a String and starts as null, so a getter returns null until its
	 * setter has been called.
	 */
	private String sysid;
	private String duty_title;
	private String ismyself;
	private String responsibility_ids;
	private String updatetime;
	private String starttime;
	private String createtime;
	private String endtime;
	private String finishtime;
	private String typeid;
	private String progress;
	private String level;
	private String isfinish;
	private String finish_ids;
	private String dutydesc;
	private String comefrom;
	private String score;
	private String isoutofdate;
	/**
	 * Linked members are held as whole Member objects, not ids, so they appear in toString through
	 * Member's own toString.
	 */
	private Member responseuser;
	private Member user;
	/**
	 * Stored by reference: changes made to the list after setDutypartner are seen through
	 * getDutypartner.
	 */
	private List<Member> dutypartner;
	/**
	 * Attachment objects, held by reference like dutypartner.
	 */
	private List<CrmAttachment> pictures;

	public String getComefrom() {
		return comefrom;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDuty_title() {
		return duty_title;
	}

	public String getDutydesc() {
		return dutydesc;
	}

	public List<Member> getDutypartner() {
		return dutypartner;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFinish_ids() {
		return finish_ids;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public String getIsfinish() {
		return isfinish;
	}

	public String getIsmyself() {
		return ismyself;
	}
	
	public String getIsoutofdate() {
		return isoutofdate;
	}

	public String getLevel() {
		return level;
	}

	public List<CrmAttachment> getPictures() {
		return pictures;
	}

	public String getProgress() {
		return progress;
	}

	public Member getResponseuser() {
		return responseuser;
	}

	public String getResponsibility_ids() {
		return responsibility_ids;
	}

	public String getScore() {
		return score;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public Member getUser() {
		return user;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDuty_title(String duty_title) {
		this.duty_title = duty_title;
	}

	public void setDutydesc(String dutydesc) {
		this.dutydesc = dutydesc;
	}

	public void setDutypartner(List<Member> dutypartner) {
		this.dutypartner = dutypartner;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFinish_ids(String finish_ids) {
		this.finish_ids = finish_ids;
	}

	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}

	public void setIsfinish(String isfinish) {
		this.isfinish = isfinish;
	}

	public void setIsmyself(String ismyself) {
		this.ismyself = ismyself;
	}

	public void setIsoutofdate(String isoutofdate) {
		this.isoutofdate = isoutofdate;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Keeps the list passed in without copying it, so null clears the attachments.
	 */
	public void setPictures(List<CrmAttachment> pictures) {
		this.pictures = pictures;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setResponseuser(Member responseuser) {
		this.responseuser = responseuser;
	}

	public void setResponsibility_ids(String responsibility_ids) {
		this.responsibility_ids = responsibility_ids;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Joins the fields with string concatenation, so a null field prints as "null" and the
		// nested members and lists print through their own toString.
		return "Task [sysid=" + sysid + ", duty_title=" + duty_title + ", ismyself=" + ismyself + ", responsibility_ids=" + responsibility_ids + ", updatetime=" + updatetime + ", starttime="
				+ starttime + ", createtime=" + createtime + ", endtime=" + endtime + ", finishtime=" + finishtime + ", typeid=" + typeid + ", progress=" + progress + ", level=" + level
				+ ", isfinish=" + isfinish + ", finish_ids=" + finish_ids + ", dutydesc=" + dutydesc + ", comefrom=" + comefrom + ", score=" + score + ", responseuser=" + responseuser + ", user="
				+ user + ", dutypartner=" + dutypartner + ", pictures=" + pictures + "]";
	}
	
}
