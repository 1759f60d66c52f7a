/*
 * Pairs one Customer with three counts held as Strings. agreementNum and contactNum here are
 * separate from the Customer's own fields of the same names, and nothing copies or checks one
 * against the other.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class CustomerDetail extends BaseModel {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private String changeNum;
	private String agreementNum;
	private String contactNum;

	public String getAgreementNum() {
		return agreementNum;
	}

	public String getChangeNum() {
		return changeNum;
	}

	public String getContactNum() {
		return contactNum;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setAgreementNum(String agreementNum) {
		this.agreementNum = agreementNum;
	}

	public void setChangeNum(String changeNum) {
		this.changeNum = changeNum;
	}

	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * The nested Customer's full text comes first, then the three counts. A null customer prints
	 * as "null".
	 */
	@Override
	public String toString() {
		return "CustomerDetail [customer=" + customer + ", changeNum="
				+ changeNum + ", agreementNum=" + agreementNum
				+ ", contactNum=" + contactNum + "]";
	}
}
