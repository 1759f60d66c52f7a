/*
 * Holds a building summary for a listing: area, remaining area, day price, address, id, image
 * string and name. Every field is a String with a plain getter and setter.
 */
package com.talnevel.app.model;

public class NewHouseDetailModel {
	/**
	 * Numbers arrive as text, so they must be parsed before arithmetic; a null or empty value
	 * makes Float.parseFloat throw.
	 */
	private String buildAcreage;// 面积
	private String buildRemainAcreage;// 剩余面积
	private String dayPrice;// 日价格
	private String officeBuildAddress;// 地址
	private String officeBuildId;
	/**
	 * One string rather than a list; this class does no splitting.
	 */
	private String officeBuildImgsStr;// 楼盘图片
	private String officeBuildName;// 楼盘名称

	public String getBuildAcreage() {
		return buildAcreage;
	}

	public String getBuildRemainAcreage() {
		return buildRemainAcreage;
	}

	public String getDayPrice() {
		return dayPrice;
	}

	public String getOfficeBuildAddress() {
		return officeBuildAddress;
	}

	public String getOfficeBuildId() {
		return officeBuildId;
	}

	public String getOfficeBuildImgsStr() {
		return officeBuildImgsStr;
	}

	public String getOfficeBuildName() {
		return officeBuildName;
	}

	public void setBuildAcreage(String buildAcreage) {
		this.buildAcreage = buildAcreage;
	}

	public void setBuildRemainAcreage(String buildRemainAcreage) {
		this.buildRemainAcreage = buildRemainAcreage;
	}

	public void setDayPrice(String dayPrice) {
		this.dayPrice = dayPrice;
	}

	public void setOfficeBuildAddress(String officeBuildAddress) {
		this.officeBuildAddress = officeBuildAddress;
	}

	public void setOfficeBuildId(String officeBuildId) {
		this.officeBuildId = officeBuildId;
	}

	public void setOfficeBuildImgsStr(String officeBuildImgsStr) {
		this.officeBuildImgsStr = officeBuildImgsStr;
	}

	public void setOfficeBuildName(String officeBuildName) {
		this.officeBuildName = officeBuildName;
	}

}
