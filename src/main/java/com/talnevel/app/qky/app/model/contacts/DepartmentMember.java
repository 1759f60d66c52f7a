/*
 * Groups a department id and name with a list of Member objects. The list reference is stored and
 * returned exactly as given, so changes made through the caller's list show up here and the
 * reverse. The list stays null until setUserlist is called.
 */
package com.talnevel.app.qky.app.model.contacts;

import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * @ClassName 部门成员实体类
 */
public class DepartmentMember extends BaseModel {


	private static final long serialVersionUID = 1L;
	//部门ID
	private String departmentid;
	//部门名称
	private String departmentname;
	//用户列表
	private List<Member> userlist;
	
	public String getDepartmentid() {
		return departmentid;
	}
	public String getDepartmentname() {
		return departmentname;
	}
	public List<Member> getUserlist() {
		return userlist;
	}
	public void setDepartmentid(String departmentid) {
		this.departmentid = departmentid;
	}
	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}
	public void setUserlist(List<Member> userlist) {
		this.userlist = userlist;
	}
	@Override
	public String toString() {
		// The list is printed through its own toString; for standard list types this calls
		// Member.toString on each element, so the output grows with the number of members.
		return "DepartmentMember [departmentid=" + departmentid
				+ ", departmentname=" + departmentname + ", userlist="
				+ userlist + "]";
	}

}
