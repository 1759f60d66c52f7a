/*
 * Bean holding one county's id and name, read and written through plain accessors with no checks.
 */
package com.talnevel.app.model;

/**
 * 区县
 */
public class CountyModel {
	private int id;// 区县id
	private String name;// 区县名称

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
