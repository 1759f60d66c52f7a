/*
 * Holds a single approval entry as fourteen text fields plus one Member reference, each reached
 * through a getter and setter that only store or return it. The Member is held by reference, so
 * changes made through getApprpuser() show up in this record. The plain userid string stays
 * separate from that object and is never synced with it. toString prints every field, including
 * the Member's own text.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

public class ApproRecord extends BaseModel {

	/**
	 * When serialized with Java serialization, this constant is what a stored copy is checked
	 * against, so keep it unchanged if older stored data must still load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The object passed to the setter is kept itself, not a copy, so whoever else holds it can
	 * change this record's view of the approver.
	 */
	private Member apprpuser;
	private String isemail;
	private String ids;
	private String userid;
	private String applyid;
	private String comfrom;
	private String approval_content;
	private String createtime;
	private String ismessage;
	private String isnotice;
	private String approval_result;
	private String listid;
	private String sysid;
	/**
	 * delflag is plain text. Nothing in this class hides or skips a record because of its value.
	 */
	private String delflag;
	private String statusstr;
	
	public String getApplyid() {
		return applyid;
	}
	public String getApproval_content() {
		return approval_content;
	}
	public String getApproval_result() {
		return approval_result;
	}
	public Member getApprpuser() {
		return apprpuser;
	}
	public String getComfrom() {
		return comfrom;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getDelflag() {
		return delflag;
	}
	public String getIds() {
		return ids;
	}
	public String getIsemail() {
		return isemail;
	}
	public String getIsmessage() {
		return ismessage;
	}
	public String getIsnotice() {
		return isnotice;
	}
	public String getListid() {
		return listid;
	}
	public String getStatusstr() {
		return statusstr;
	}
	public String getSysid() {
		return sysid;
	}
	public String getUserid() {
		return userid;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public void setApproval_content(String approval_content) {
		this.approval_content = approval_content;
	}
	public void setApproval_result(String approval_result) {
		this.approval_result = approval_result;
	}
	public void setApprpuser(Member apprpuser) {
		this.apprpuser = apprpuser;
	}
	public void setComfrom(String comfrom) {
		this.comfrom = comfrom;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setIsemail(String isemail) {
		this.isemail = isemail;
	}
	public void setIsmessage(String ismessage) {
		this.ismessage = ismessage;
	}
	public void setIsnotice(String isnotice) {
		this.isnotice = isnotice;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		// The Member is printed through its own toString, or as null if unset, so the length and
		// content of this line depend on Member.
		return "ApprovalRecord [apprpuser=" + apprpuser + ", isemail="
				+ isemail + ", ids=" + ids + ", userid=" + userid
				+ ", applyid=" + applyid + ", comfrom=" + comfrom
				+ ", approval_content=" + approval_content + ", createtime="
				+ createtime + ", ismessage=" + ismessage + ", isnotice="
				+ isnotice + ", approval_result=" + approval_result
				+ ", listid=" + listid + ", sysid=" + sysid + ", delflag="
				+ delflag + ", statusstr=" + statusstr + "]";
	}
	
	
	
}
