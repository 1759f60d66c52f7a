/*
 * Key/value bean for one company type: the int key identifies it and value holds its name, with no
 * checks.
 */
package com.talnevel.app.model;

/**
 * 企业类型
 */
public class CompanyTypeModel {
	private int key;// 类型id
	private String value;// 类型名称

	public int getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
