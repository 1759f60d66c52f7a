/*
 * Bean for one selectable option: a string id and its display name. The id is text, so compare it
 * with equals, not ==.
 */
package com.talnevel.app.model;

/**
 * 选择项（城市、排序方式等）
 */
public class PaixuModel {
	private String id;
	private String paixuname;// 显示名称

	public String getId() {
		return id;
	}

	public String getPaixuname() {
		return paixuname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPaixuname(String paixuname) {
		this.paixuname = paixuname;
	}
}
