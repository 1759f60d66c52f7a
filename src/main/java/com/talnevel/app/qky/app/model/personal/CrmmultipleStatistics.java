/*
 * Holds the personal-center CRM figures: counts of new records, customers and agreements, the
 * agreement and returned money totals, a record rate and a money goal. Every figure is a string,
 * so display code can show it as received but must parse it before doing any math.
 */
package com.talnevel.app.qky.app.model.personal;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 个人中心CRM统计
 */
public class CrmmultipleStatistics extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String newRecordNum;
	private String newCustomerNum;
	private String newAgreementNum;
	private String agreementTotalMoney;
	/**
	 * The spelling returnTotayMoney is part of the getter and setter names, so callers must use it
	 * exactly as written.
	 */
	private String returnTotayMoney;
	private String recordRate;
	/**
	 * goalMoney sits beside agreementTotalMoney, but no ratio or progress between them is computed
	 * here.
	 */
	private String goalMoney;

	public String getNewRecordNum() {
		return newRecordNum;
	}

	public void setNewRecordNum(String newRecordNum) {
		this.newRecordNum = newRecordNum;
	}

	public String getNewCustomerNum() {
		return newCustomerNum;
	}

	public void setNewCustomerNum(String newCustomerNum) {
		this.newCustomerNum = newCustomerNum;
	}

	public String getNewAgreementNum() {
		return newAgreementNum;
	}

	public void setNewAgreementNum(String newAgreementNum) {
		this.newAgreementNum = newAgreementNum;
	}

	public String getAgreementTotalMoney() {
		return agreementTotalMoney;
	}

	public void setAgreementTotalMoney(String agreementTotalMoney) {
		this.agreementTotalMoney = agreementTotalMoney;
	}

	public String getReturnTotayMoney() {
		return returnTotayMoney;
	}

	public void setReturnTotayMoney(String returnTotayMoney) {
		this.returnTotayMoney = returnTotayMoney;
	}

	public String getRecordRate() {
		return recordRate;
	}

	public void setRecordRate(String recordRate) {
		this.recordRate = recordRate;
	}

	public String getGoalMoney() {
		return goalMoney;
	}

	public void setGoalMoney(String goalMoney) {
		this.goalMoney = goalMoney;
	}
}
