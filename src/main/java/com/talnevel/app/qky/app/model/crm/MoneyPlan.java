/*
 * Holds one planned payment against an agreement. Dates and the notice time are Strings, the
 * amount is a double, and alert type, status, responsible ids and theme are text. Accessors read
 * and write fields directly, with no checks. No toString is declared here, so printing an instance
 * uses the inherited one.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class MoneyPlan extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String createtime;
	private String updatetime;
	private String noticetime;
	private String plandate;
	private String remark;
	private String term;
	/**
	 * A double starts at 0.0, so an unset amount cannot be told apart from a real zero. Binary
	 * floating point also makes 0.1 plus 0.2 come out as 0.30000000000000004, so sums meant for
	 * display need rounding.
	 */
	private double money;
	private String agreementid;
	private String alerttype;
	private String sysid;
	private String status;
	/**
	 * Held as one String, and no splitting into separate ids happens here.
	 */
	private String responsible_ids;
	private String theme;

	public String getAgreementid() {
		return agreementid;
	}

	public String getAlerttype() {
		return alerttype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public double getMoney() {
		return money;
	}

	public String getNoticetime() {
		return noticetime;
	}

	public String getPlandate() {
		return plandate;
	}

	public String getRemark() {
		return remark;
	}

	public String getResponsible_ids() {
		return responsible_ids;
	}

	public String getStatus() {
		return status;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTerm() {
		return term;
	}

	public String getTheme() {
		return theme;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setAgreementid(String agreementid) {
		this.agreementid = agreementid;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setNoticetime(String noticetime) {
		this.noticetime = noticetime;
	}

	public void setPlandate(String plandate) {
		this.plandate = plandate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResponsible_ids(String responsible_ids) {
		this.responsible_ids = responsible_ids;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

}
