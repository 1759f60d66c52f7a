/*
 * Holds an approval entry shown within a feed item: conclusion, department name, description and
 * the approving Member.
 */
package com.talnevel.app.qky.app.model.space;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 动态中的审批记录
 */
public class ApprovalRecord extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String conclusion;
	private String departname;
	private String desc;
	/**
	 * Stored by reference and may be null. Event holds one ApprovalRecord in its approvalrecord
	 * field.
	 */
	private Member user;

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}
}
