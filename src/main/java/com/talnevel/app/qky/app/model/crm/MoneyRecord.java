/*
 * Holds one received payment against an agreement. The return date, term, bill number, pay type,
 * invoiced marker, responsible ids and image URL are Strings, and the amount is a double. Fields
 * are read and written directly, without checks. toString prints all thirteen fields, with billnum
 * last although it is declared sixth.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class MoneyRecord extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	private String createtime;
	private String updatetime;
	private String backmoneydate;
	private String term;
	private String remark;
	private String billnum;
	private String agreementid;
	private String paytype;
	/**
	 * Starts at 0.0, the same value as an unset amount. setMoney stores negative values and NaN
	 * unchanged.
	 */
	private double money;
	/**
	 * This is text, not a boolean, so tests on it are string comparisons, and null means it was
	 * never set.
	 */
	private String areinvoiced;
	private String sysid;
	private String responsible_ids;
	private String imageurl;

	public String getAgreementid() {
		return agreementid;
	}

	public String getAreinvoiced() {
		return areinvoiced;
	}

	public String getBackmoneydate() {
		return backmoneydate;
	}

	public String getBillnum() {
		return billnum;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getImageurl() {
		return imageurl;
	}

	public double getMoney() {
		return money;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getRemark() {
		return remark;
	}

	public String getResponsible_ids() {
		return responsible_ids;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTerm() {
		return term;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setAgreementid(String agreementid) {
		this.agreementid = agreementid;
	}

	public void setAreinvoiced(String areinvoiced) {
		this.areinvoiced = areinvoiced;
	}

	public void setBackmoneydate(String backmoneydate) {
		this.backmoneydate = backmoneydate;
	}

	public void setBillnum(String billnum) {
		this.billnum = billnum;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResponsible_ids(String responsible_ids) {
		this.responsible_ids = responsible_ids;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * money goes through Java's double-to-text conversion, so 1500 prints as "1500.0" and 12000000
	 * as "1.2E7". Format it separately if this string is shown to people.
	 */
	@Override
	public String toString() {
		return "MoneyRecord [createtime=" + createtime + ", updatetime="
				+ updatetime + ", backmoneydate=" + backmoneydate + ", term="
				+ term + ", remark=" + remark + ", agreementid=" + agreementid
				+ ", paytype=" + paytype + ", money=" + money
				+ ", areinvoiced=" + areinvoiced + ", sysid=" + sysid
				+ ", responsible_ids=" + responsible_ids + ", imageurl="
				+ imageurl + ", billnum=" + billnum + "]";
	}

	

}
