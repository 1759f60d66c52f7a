/*
 * Carries one summary row for the boss monitor view: an id, naming fields and three color rates.
 * All are strings, with no arithmetic or validation here.
 */
package com.talnevel.app.qky.app.model.monitor;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 老板监控汇总：一个部门（或一位员工）的红、蓝、灰比率
 */
public class EmployeeGather extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;
	private String department_name;
	/**
	 * A second department name field beside department_name, with its own getter and setter.
	 * Neither falls back to the other, so read the one the data source fills.
	 */
	private String departmentname;
	private String user_name;
	/**
	 * The rates are kept as text, so callers must parse them before comparing or summing them.
	 * Nothing checks that the three rates add up to anything.
	 */
	private String redrate;
	private String bluerate;
	private String grayrate;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getRedrate() {
		return redrate;
	}

	public void setRedrate(String redrate) {
		this.redrate = redrate;
	}

	public String getBluerate() {
		return bluerate;
	}

	public void setBluerate(String bluerate) {
		this.bluerate = bluerate;
	}

	public String getGrayrate() {
		return grayrate;
	}

	public void setGrayrate(String grayrate) {
		this.grayrate = grayrate;
	}
}
