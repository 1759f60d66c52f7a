/*
 * Holds a year value, a month value and a show text as separate Strings; nothing here checks that
 * they agree with each other.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class TimeSelect extends BaseModel{

	private static final long serialVersionUID = 1L;
	private String yearvalue;
	private String show;
	private String monthvalue;
	public String getMonthvalue() {
		return monthvalue;
	}
	public String getShow() {
		return show;
	}
	public String getYearvalue() {
		return yearvalue;
	}
	public void setMonthvalue(String monthvalue) {
		this.monthvalue = monthvalue;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public void setYearvalue(String yearvalue) {
		this.yearvalue = yearvalue;
	}
	/**
	 * Prints the three fields in declaration order, with nulls shown as "null".
	 */
	@Override
	public String toString() {
		return "TimeSelect [yearvalue=" + yearvalue + ", show=" + show
				+ ", monthvalue=" + monthvalue + "]";
	}
	
}
