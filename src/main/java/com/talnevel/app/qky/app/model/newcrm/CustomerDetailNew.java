/*
 * Carries nine text values for one customer view, among them counts, times and amounts, all held
 * as String. An instance can start empty through the no-arg constructor and be filled by setters,
 * or be built at once through the nine-argument constructor. Nothing here computes, parses or
 * cross-checks the values.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class CustomerDetailNew extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The count and money values below are kept as text, so any arithmetic or sorting must parse
	 * them first; as strings, "10" sorts before "9".
	 */
	private String agreementNum;
	 private String contactNum;
	 private String todoNum;
	 private String recordNum;
	 private String customerName;
	 private String createtime;
	 private String recordtime;
	 private String chancemoney;
	 private String agreementMoney;
	 
	 
	/**
	 * Leaves every field null, so a getter called before its setter returns null.
	 */
	public CustomerDetailNew() {
	}


	/**
	 * Stores the nine arguments in parameter order, with no checks. Because all are String,
	 * swapping two of them, such as customerName and createtime, still compiles.
	 */
	public CustomerDetailNew(String agreementNum, String contactNum,
			String todoNum, String recordNum, String customerName,
			String createtime, String recordtime, String chancemoney,
			String agreementMoney) {
		this.agreementNum = agreementNum;
		this.contactNum = contactNum;
		this.todoNum = todoNum;
		this.recordNum = recordNum;
		this.customerName = customerName;
		this.createtime = createtime;
		this.recordtime = recordtime;
		this.chancemoney = chancemoney;
		this.agreementMoney = agreementMoney;
	}


	public String getAgreementMoney() {
		return agreementMoney;
	}


	public String getAgreementNum() {
		return agreementNum;
	}


	public String getChancemoney() {
		return chancemoney;
	}


	public String getContactNum() {
		return contactNum;
	}


	public String getCreatetime() {
		return createtime;
	}


	public String getCustomerName() {
		return customerName;
	}


	public String getRecordNum() {
		return recordNum;
	}


	public String getRecordtime() {
		return recordtime;
	}


	public String getTodoNum() {
		return todoNum;
	}


	public void setAgreementMoney(String agreementMoney) {
		this.agreementMoney = agreementMoney;
	}


	public void setAgreementNum(String agreementNum) {
		this.agreementNum = agreementNum;
	}


	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}


	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}


	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}


	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}


	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}


	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}


	public void setTodoNum(String todoNum) {
		this.todoNum = todoNum;
	}


	/**
	 * Null fields appear as "null" in the result.
	 */
	@Override
	public String toString() {
		return "CustomerDetailNew [agreementNum=" + agreementNum
				+ ", contactNum=" + contactNum + ", todoNum=" + todoNum
				+ ", recordNum=" + recordNum + ", customerName=" + customerName
				+ ", createtime=" + createtime + ", recordtime=" + recordtime
				+ ", chancemoney=" + chancemoney + ", agreementMoney="
				+ agreementMoney + "]";
	}
	 
}
