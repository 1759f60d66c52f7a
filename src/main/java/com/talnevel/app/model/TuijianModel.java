/*
 * Bean for a recommended developer or agent: its name, project name, contact person and phone,
 * with plain accessors.
 */
package com.talnevel.app.model;

/**
 * 推荐的开发商、代理商
 */
public class TuijianModel {
	private String name;// 名称
	private String buildName;// 楼盘名称
	private String linkman;// 联系人
	private String phone;// 联系电话
	/**
	 * Kept as a string, so test it with "1".equals(type), which also treats a null type as a
	 * developer.
	 */
	private String type;// 类型，"1"为代理商，其余为开发商

	public String getBuildName() {
		return buildName;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}
}
