package com.talnevel.app.qky.app.model.contacts;

import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * 部门及其成员（按部门选人时的一项）
 */
public class DepartmentMember extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String departmentname;// 部门名称
	private List<Member> userlist;// 部门成员

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public List<Member> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<Member> userlist) {
		this.userlist = userlist;
	}
}
