/*
 * Holds an int corpId and a String name like CompanyModel, but as a separate type the two are not
 * interchangeable.
 */
package com.talnevel.app.model;

public class CorpModel {
	private int corpId;
	private String name;

	public int getCorpId() {
		return corpId;
	}

	public String getName() {
		return name;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
