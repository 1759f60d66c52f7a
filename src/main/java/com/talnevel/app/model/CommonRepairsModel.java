/*
 * Mutable bean of fourteen properties that mixes int ids, text fields and a list of Strings, each
 * exposed through a plain getter and setter with no checks.
 */
package com.talnevel.app.model;

import java.util.List;

public class CommonRepairsModel {
	/**
	 * The list is held by reference: setBaseList stores the caller's object and getBaseList
	 * returns that same object, so changes made through either reference are shared. It stays null
	 * until set.
	 */
	private List<String> baseList;

	private String contacts;

	/**
	 * corpId and corpName are stored separately, so setting one never updates the other. Unset
	 * ints read 0.
	 */
	private int corpId;

	private String corpName;

	private int creId;

	private String creName;

	/**
	 * creTimeStr keeps a time as text. No parsing or formatting happens here, so its format is
	 * whatever the caller supplies.
	 */
	private String creTimeStr;

	private String detail;

	private int id;

	private int officeId;

	private String orderNum;

	private String roomAddr;

	/**
	 * serverType accepts any int and defaults to 0; no set of allowed values is enforced.
	 */
	private int serverType;

	private String telPhone;

	public List<String> getBaseList() {
		return baseList;
	}

	public String getContacts() {
		return contacts;
	}

	public int getCorpId() {
		return corpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public int getCreId() {
		return creId;
	}

	public String getCreName() {
		return creName;
	}

	public String getCreTimeStr() {
		return creTimeStr;
	}

	public String getDetail() {
		return detail;
	}

	public int getId() {
		return id;
	}

	public int getOfficeId() {
		return officeId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getRoomAddr() {
		return roomAddr;
	}

	public int getServerType() {
		return serverType;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setBaseList(List<String> baseList) {
		this.baseList = baseList;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setCreId(int creId) {
		this.creId = creId;
	}

	public void setCreName(String creName) {
		this.creName = creName;
	}

	public void setCreTimeStr(String creTimeStr) {
		this.creTimeStr = creTimeStr;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOfficeId(int officeId) {
		this.officeId = officeId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setRoomAddr(String roomAddr) {
		this.roomAddr = roomAddr;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
}
