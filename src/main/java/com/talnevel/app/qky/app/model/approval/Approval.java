/*
 * Holds one request together with its approval outcome: twenty-six text fields, two Member
 * references and a list of ApproRecord entries. Every member has a getter and setter that only
 * store or return the value, so nothing is validated, copied or derived. Several fields share
 * names with ApproRecord and the request classes, such as approval_result, apply_content and the
 * start and end date and time strings, but no code here keeps them in step with those objects.
 * toString walks into the list, so printing an Approval also prints each record and each record's
 * Member.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

public class Approval extends BaseModel {
	/**
	 * If Java serialization is used, stored copies carry this value and are read back only when it
	 * matches.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * apprpuser and user are separate Member references. They may point at the same object or at
	 * different ones, and apprpvaluser is a third, plain-text value that nothing links to either
	 * of them.
	 */
	private Member apprpuser;
	private String delflag;
	private String ids;
	private String userid;
	private String applyid;
	private String comfrom;
	/**
	 * The amount is text, so no numeric check or rounding happens here, and arithmetic needs
	 * parsing first.
	 */
	private String money;
	private String state;
	private String listid;
	private String createtime;
	private String ismessage;
	/**
	 * Date and time are four independent strings with no format and no ordering check between
	 * start and end.
	 */
	private String startdate;
	private String starttime;
	private String enddate;
	private String endtime;
	private String isnotice;
	private String approval_result;
	private String approval_content;
	private String apply_description;
	private String sysid;
	private String isemail;
	private String apprpvaluser;
	private String apply_code;
	private String type;
	private Member user;
	private String desc;
	private String apply_content;
	private String apply_department;
	/**
	 * approvallist stays null until setApprovallist is called, so callers that loop over
	 * getApprovallist() must handle null.
	 */
	private List<ApproRecord> approvallist;

	public String getApply_code() {
		return apply_code;
	}

	public String getApply_content() {
		return apply_content;
	}

	public String getApply_department() {
		return apply_department;
	}

	public String getApply_description() {
		return apply_description;
	}

	public String getApplyid() {
		return applyid;
	}

	public String getApproval_content() {
		return approval_content;
	}

	public String getApproval_result() {
		return approval_result;
	}

	/**
	 * Returns the stored list itself, so adding or removing records through the result changes
	 * this Approval.
	 */
	public List<ApproRecord> getApprovallist() {
		return approvallist;
	}

	public Member getApprpuser() {
		return apprpuser;
	}

	public String getApprpvaluser() {
		return apprpvaluser;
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

	public String getDesc() {
		return desc;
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

	public String getMoney() {
		return money;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getState() {
		return state;
	}

	public String getSysid() {
		return sysid;
	}

	public String getType() {
		return type;
	}

	public Member getUser() {
		return user;
	}

	public String getUserid() {
		return userid;
	}

	public void setApply_code(String apply_code) {
		this.apply_code = apply_code;
	}

	public void setApply_content(String apply_content) {
		this.apply_content = apply_content;
	}

	public void setApply_department(String apply_department) {
		this.apply_department = apply_department;
	}

	public void setApply_description(String apply_description) {
		this.apply_description = apply_description;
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

	/**
	 * Keeps the caller's list without copying, so later changes the caller makes to that list show
	 * up here too.
	 */
	public void setApprovallist(List<ApproRecord> approvallist) {
		this.approvallist = approvallist;
	}

	public void setApprpuser(Member apprpuser) {
		this.apprpuser = apprpuser;
	}

	public void setApprpvaluser(String apprpvaluser) {
		this.apprpvaluser = apprpvaluser;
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

	public void setDesc(String desc) {
		this.desc = desc;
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

	public void setMoney(String money) {
		this.money = money;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		// Fields print in an order unlike their declaration. The list prints through its own
		// toString, which for standard Java lists wraps the elements in brackets and separates
		// them with commas. With three records the line therefore holds three nested
		// "ApprovalRecord [...]" blocks, each with its Member, while a null list prints as null.
		return "Approval [createtime=" + createtime + ", ismessage="
				+ ismessage + ", approval_result=" + approval_result
				+ ", listid=" + listid + ", sysid=" + sysid + ", isemail="
				+ isemail + ", ids=" + ids + ", isnotice=" + isnotice
				+ ", approval_content=" + approval_content + ", delflag="
				+ delflag + ", userid=" + userid + ", applyid=" + applyid
				+ ", apply_description=" + apply_description + ", apprpuser="
				+ apprpuser + ", starttime=" + starttime + ", startdate="
				+ startdate + ", enddate=" + enddate + ", endtime=" + endtime
				+ ", comfrom=" + comfrom + ", user=" + user + ", desc=" + desc
				+ ", state=" + state + ", type=" + type + ", apply_content="
				+ apply_content + ", apply_code=" + apply_code
				+ ", apprpvaluser=" + apprpvaluser + ", money=" + money
				+ ", apply_department=" + apply_department + ", approvallist="
				+ approvallist + "]";
	}

}
