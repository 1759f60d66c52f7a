/*
 * Pairs one subordinate's id, name and role with that person's sales target, held as a Forecast
 * object. Getters and setters only store and return fields, with no checks.
 */
package com.talnevel.app.qky.app.model.market;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 执行人：一名下属和他的销售目标
 */
public class MemberMark extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String sysid;//成员id
	private String user_name;//姓名
	private String depart_rolename;//职位
	/**
	 * Holds a reference to the Forecast, which stays null until setForecast is called, so readers
	 * must handle a missing target.
	 */
	private Forecast forecast;//销售目标

	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getDepart_rolename() {
		return depart_rolename;
	}
	public void setDepart_rolename(String depart_rolename) {
		this.depart_rolename = depart_rolename;
	}
	public Forecast getForecast() {
		return forecast;
	}
	public void setForecast(Forecast forecast) {
		this.forecast = forecast;
	}
}
