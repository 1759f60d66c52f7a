/*
 * Flat row bean of eleven string properties. Every value is text, and none is parsed, checked or
 * derived from another, so the object reflects exactly what was set on it.
 */
package com.talnevel.app.qky.app.model.statistics;

/**
 * 一位客户在统计列表中的一行（大客户、客户列表、行业/地区客户）
 */
public class StatisticsCustomer {

	private String sysid;
	private String cid;
	private String customername;
	private String listusername;
	private String industry;
	private String province;
	/**
	 * status is free text. No set of allowed values is enforced here.
	 */
	private String status;
	/**
	 * updatetime is kept as a string, so sorting or comparing times needs parsing first.
	 */
	private String updatetime;
	/**
	 * The three money fields share names with those in AgreementMoney, but they are set separately
	 * for each row and are not summed or cross-checked here.
	 */
	private String agreementmoney;
	private String chancemoney;
	private String returnmoney;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public String getListusername() {
		return listusername;
	}

	public void setListusername(String listusername) {
		this.listusername = listusername;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getAgreementmoney() {
		return agreementmoney;
	}

	public void setAgreementmoney(String agreementmoney) {
		this.agreementmoney = agreementmoney;
	}

	public String getChancemoney() {
		return chancemoney;
	}

	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}

	public String getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}
}
