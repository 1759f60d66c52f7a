/*
 * Holds the detail of one request together with its review result: identifiers and generated code,
 * state, content, dates and times, amount, description, department, type, source, review content
 * and conclusion. Two Member objects carry the people attached to the record. All 19 fields have
 * direct getters and setters and appear in toString. Nothing is validated or derived, and each
 * field is null until set.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * Shares many field names with Apply but is a separate class, and nothing here converts between
 * the two, so a field added to one does not appear in the other.
 */
public class ApplyDetail extends BaseModel{

	/**
	 * Version id that Java serialization checks on reading; changing it makes previously written
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	//审批单Id
	private String sysid;
	//自动生成单号
	private String apply_code;
	//状态
	private String state;
	
	//申请内容
	private String apply_content;
	//申请开始时间
	private String starttime;
	//申请结束时间
	private String endtime;
	//申请人
	private Member user;
	//接收时间
	private String enddate;
	//开始时间
	private String startdate;
	//审批内容
	private String approval_content;
	//创建时间
	private String createtime;
	//申请金额
	private String money;
	//申请原因
	private String apply_description;
	//描述
	private String desc;
	//审批人
	private Member apprpuser;
	//申请审批结论
	private String conclusion;
	//部门
	private String apply_department;
	//申请类型
	private String type;
	//评论来自哪儿
	private String comfrom;
	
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
	public String getApproval_content() {
		return approval_content;
	}
	/**
	 * Returns the stored Member reference itself, so callers that modify it change this record
	 * too.
	 */
	public Member getApprpuser() {
		return apprpuser;
	}
	public String getComfrom() {
		return comfrom;
	}
	/**
	 * conclusion and approval_content are separate strings, and setting one does not touch the
	 * other.
	 */
	public String getConclusion() {
		return conclusion;
	}
	public String getCreatetime() {
		return createtime;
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
	/**
	 * Setters assign values as given, and no field is checked, trimmed or parsed, including money
	 * and the date strings.
	 */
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
	public void setApproval_content(String approval_content) {
		this.approval_content = approval_content;
	}
	/**
	 * Keeps the caller's Member reference instead of copying it, as setUser also does.
	 */
	public void setApprpuser(Member apprpuser) {
		this.apprpuser = apprpuser;
	}
	public void setComfrom(String comfrom) {
		this.comfrom = comfrom;
	}
	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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
	/**
	 * Prints all 19 fields in an order unrelated to declaration order, with Member fields shown
	 * through their own toString and nulls shown as "null".
	 */
	@Override
	public String toString() {
		return "ApplyDetail [endtime=" + endtime + ", apprpuser=" + apprpuser
				+ ", apply_department=" + apply_department + ", starttime="
				+ starttime + ", desc=" + desc + ", apply_content="
				+ apply_content + ", state=" + state + ", comfrom=" + comfrom
				+ ", type=" + type + ", approval_content=" + approval_content
				+ ", createtime=" + createtime + ", startdate=" + startdate
				+ ", apply_code=" + apply_code + ", money=" + money
				+ ", conclusion=" + conclusion + ", apply_description="
				+ apply_description + ", enddate=" + enddate + ", user="
				+ user + ", sysid=" + sysid + "]";
	}
	
}
