/*
 * Bundles eight summary figures, all kept as strings with plain getters and setters. Counts, rates
 * and money amounts therefore arrive already formatted, and they are never parsed or validated
 * here.
 */
package com.talnevel.app.qky.app.model.statistics;

/**
 * 统计首页头部的汇总数字
 */
public class Statistics {

	private String customerTotalNum;
	private String newCustomerNum;
	private String newChanceNum;
	/**
	 * recordsRate is a string like the others. No percent sign is added and no range is checked
	 * here.
	 */
	private String recordsRate;
	private String chanceTotalMoney;
	private String agreementTotalMoney;
	private String payTotayMoney;
	/**
	 * notPayTotalMoney is set on its own. No sum or difference is derived between any of the money
	 * fields, so keeping them consistent is up to whoever fills them.
	 */
	private String notPayTotalMoney;

	public String getCustomerTotalNum() {
		return customerTotalNum;
	}

	public void setCustomerTotalNum(String customerTotalNum) {
		this.customerTotalNum = customerTotalNum;
	}

	public String getNewCustomerNum() {
		return newCustomerNum;
	}

	public void setNewCustomerNum(String newCustomerNum) {
		this.newCustomerNum = newCustomerNum;
	}

	public String getNewChanceNum() {
		return newChanceNum;
	}

	public void setNewChanceNum(String newChanceNum) {
		this.newChanceNum = newChanceNum;
	}

	public String getRecordsRate() {
		return recordsRate;
	}

	public void setRecordsRate(String recordsRate) {
		this.recordsRate = recordsRate;
	}

	public String getChanceTotalMoney() {
		return chanceTotalMoney;
	}

	public void setChanceTotalMoney(String chanceTotalMoney) {
		this.chanceTotalMoney = chanceTotalMoney;
	}

	public String getAgreementTotalMoney() {
		return agreementTotalMoney;
	}

	public void setAgreementTotalMoney(String agreementTotalMoney) {
		this.agreementTotalMoney = agreementTotalMoney;
	}

	public String getPayTotayMoney() {
		return payTotayMoney;
	}

	public void setPayTotayMoney(String payTotayMoney) {
		this.payTotayMoney = payTotayMoney;
	}

	public String getNotPayTotalMoney() {
		return notPayTotalMoney;
	}

	public void setNotPayTotalMoney(String notPayTotalMoney) {
		this.notPayTotalMoney = notPayTotalMoney;
	}
}
