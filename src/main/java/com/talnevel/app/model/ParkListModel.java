/*
 * Bean for a property repair order, shared by the list item and the detail response
 * (ResponseParkDetailModel.parkServer), so a list item may leave detail-only fields unset. Scalars
 * are plain values. baseList holds strings and coreList holds PlanModel progress steps, and each
 * getter returns the same list object that was set.
 */
package com.talnevel.app.model;

import java.util.List;

/**
 * 物业报修单：列表项（serParkList）与明细（parkServer）共用。state 0 待处理、3 已撤销；countNum 为前面排队的单数
 */
public class ParkListModel {
	private int id;
	private String orderNum;
	private String creTimeStr;
	/**
	 * Numeric state meant for logic, while statusName carries the matching text to show; the two
	 * are set separately and never checked against each other.
	 */
	private int state;
	private String statusName;
	private String genreName;
	/**
	 * Count of orders queued ahead of this one; it reads 0 until set, the same as "none ahead".
	 */
	private int countNum;
	private String corpName;
	private String roomAddr;
	private String contacts;
	private String telPhone;
	private String repairTimeStr;
	private String detail;
	private int urge;
	/**
	 * Both lists stay null until their setters are called, so readers must handle null as well as
	 * empty.
	 */
	private List<String> baseList;
	/**
	 * Progress steps kept in list order; each PlanModel holds one step's title, note and time.
	 */
	private List<PlanModel> coreList;
	public int getId() {
		return id;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getCreTimeStr() {
		return creTimeStr;
	}
	public int getState() {
		return state;
	}
	public String getStatusName() {
		return statusName;
	}
	public String getGenreName() {
		return genreName;
	}
	public int getCountNum() {
		return countNum;
	}
	public String getCorpName() {
		return corpName;
	}
	public String getRoomAddr() {
		return roomAddr;
	}
	public String getContacts() {
		return contacts;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public String getRepairTimeStr() {
		return repairTimeStr;
	}
	public String getDetail() {
		return detail;
	}
	public int getUrge() {
		return urge;
	}
	public List<String> getBaseList() {
		return baseList;
	}
	/**
	 * Returns the stored list itself, not a copy, so edits through it change this order.
	 */
	public List<PlanModel> getCoreList() {
		return coreList;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setCreTimeStr(String creTimeStr) {
		this.creTimeStr = creTimeStr;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}
	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public void setRoomAddr(String roomAddr) {
		this.roomAddr = roomAddr;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public void setRepairTimeStr(String repairTimeStr) {
		this.repairTimeStr = repairTimeStr;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setUrge(int urge) {
		this.urge = urge;
	}
	public void setBaseList(List<String> baseList) {
		this.baseList = baseList;
	}
	public void setCoreList(List<PlanModel> coreList) {
		this.coreList = coreList;
	}
}
