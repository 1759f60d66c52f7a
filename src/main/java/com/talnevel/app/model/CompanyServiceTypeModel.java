/*
 * Bean pairing a service type's numeric id with its display name genreName, with plain accessors
 * and no validation.
 */
package com.talnevel.app.model;

/**
 * 维修项目（服务类型）
 */
public class CompanyServiceTypeModel {
	private int id;
	private String genreName;
	public int getId() {
		return id;
	}
	public String getGenreName() {
		return genreName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}
}
