/*
 * Holds one request as eleven text fields, each with a getter and setter that only store or return
 * the value, and a toString that prints them all on one line. No method checks, trims or converts
 * anything: a setter keeps whatever string it gets, null included, and the getter hands back that
 * same reference. No field depends on another, so callers may fill them in any order.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApplyOther extends BaseModel {

	/**
	 * If instances go through Java serialization, this fixed value is compared when reading stored
	 * data back, so changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 8410325818227486691L;
	private String ids;
	private String listid;
	/**
	 * isnotice, ismessage and isprocess are Strings, not booleans, so any text or null can be
	 * stored and nothing in this class interprets it.
	 */
	private String isnotice;
	private String ismessage;
	private String isprocess;
	private String apply_content;
	private String apply_description;
	private String state;
	private String approval_processid;
	private String apprpvaluser;
	private  String type;//申请类型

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
	public String getState() {
		return state;
	}
	public  String getType() {
		return type;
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
	public void setState(String state) {
		this.state = state;
	}
	public  void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Built by string concatenation, so an unset field shows as the word null; a fresh
		// instance prints "ApplyOther [ids=null, listid=null, ..." through to "type=null]".
		return "ApplyOther [ids=" + ids + ", listid=" + listid + ", isnotice="
				+ isnotice + ", ismessage=" + ismessage + ", isprocess="
				+ isprocess + ", apply_content=" + apply_content
				+ ", apply_description=" + apply_description + ", state="
				+ state + ", approval_processid=" + approval_processid
				+ ", apprpvaluser=" + apprpvaluser + ", type=" + type + "]";
	}
}
