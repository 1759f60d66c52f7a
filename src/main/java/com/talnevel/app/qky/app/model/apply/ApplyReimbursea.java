/*
 * Holds a money-related request as fifteen text fields behind plain getters and setters, plus a
 * toString that lists them all. Each setter stores its argument unchanged and each getter returns
 * it, so null and badly formed values pass through untouched. Fields are independent: setting
 * money does not affect money_type, and setting startdate checks nothing. Any parsing of amounts
 * or dates has to happen in the caller.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApplyReimbursea extends BaseModel{

	/**
	 * If instances are serialized with Java serialization, this value must match the one in the
	 * stored data for it to be read back, so keep it unchanged across edits that should stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8763401736138855443L;
	private String ids;
	private String listid;
	/**
	 * The amount is kept as text, so "12.50" keeps its exact digits and no rounding happens. "abc"
	 * is accepted as well, so code that adds amounts must parse and handle failure itself.
	 */
	private String money;
	/**
	 * The start date is text with no format enforced, so the class cannot compare or sort dates.
	 */
	private String startdate;
	private String isnotice;
	private String isemail;
	private String ismessage;
	private String apply_content;
	private String apply_description;
	private String state;
	private String approval_processid;
	private String isprocess;
	private String apprpvaluser;
	/**
	 * money_type is kept separately from money, and nothing keeps the two consistent when one of
	 * them changes.
	 */
	private String money_type;
	private String tools;

	
	public String getApply_content() {
		return apply_content;
	}
	public String getApply_description() {
		return apply_description;
	}
	public String getApproval_processid() {
		return approval_processid;
	}
	public String getApprpvaluser() {
		return apprpvaluser;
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
	public String getIsprocess() {
		return isprocess;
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
	public String getStartdate() {
		return startdate;
	}
	public String getState() {
		return state;
	}
	public String getTools() {
		return tools;
	}
	public void setApply_content(String apply_content) {
		this.apply_content = apply_content;
	}
	public void setApply_description(String apply_description) {
		this.apply_description = apply_description;
	}
	public void setApproval_processid(String approval_processid) {
		this.approval_processid = approval_processid;
	}
	public void setApprpvaluser(String apprpvaluser) {
		this.apprpvaluser = apprpvaluser;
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
	public void setIsprocess(String isprocess) {
		this.isprocess = isprocess;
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
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTools(String tools) {
		this.tools = tools;
	}
	@Override
	public String toString() {
		// Fields print in declaration order, and each null appears as the text null, so the output
		// always has all fifteen entries whether or not they are set.
		return "ApplyReimbursea [ids=" + ids + ", listid=" + listid
				+ ", money=" + money + ", startdate=" + startdate
				+ ", isnotice=" + isnotice + ", isemail=" + isemail
				+ ", ismessage=" + ismessage + ", apply_content="
				+ apply_content + ", apply_description=" + apply_description
				+ ", state=" + state + ", approval_processid="
				+ approval_processid + ", isprocess=" + isprocess
				+ ", apprpvaluser=" + apprpvaluser + ", money_type="
				+ money_type + ", tools=" + tools + "]";
	}


	
}
