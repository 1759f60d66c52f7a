/*
 * Plain serializable bean for one park company service, including its contact details, counters
 * and detail images. Every setter stores its argument as given and every getter returns the stored
 * value, with no checks, so null strings and a null image list pass through unchanged. Being
 * Serializable lets a whole instance go into an Intent extra, and its nested CompanyImgListModel
 * list goes along with it.
 */
package com.talnevel.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 园区企业服务信息，经Intent的"model"传给详情页
 */
public class CompanyServiceModel implements Serializable {
	/**
	 * Fixed version id: changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;// 名称
	private String areaName;// 区域名称
	private String coverImgStr;// 封面图片
	private String creTime;// 发布时间
	/**
	 * Both counters are ints that read 0 until a setter is called, so an unset count looks the
	 * same as a real zero.
	 */
	private int viewNum;// 浏览次数
	private int orderNum;// 预约人数
	private String contactName;// 联系人
	private String telPhone;// 联系电话
	private String serverType;// 服务类型
	private String address;// 地址
	private String desc;// 简介
	/**
	 * Java serialization writes this list with the model, so the concrete list object must itself
	 * be serializable (an ArrayList is); a null list is allowed.
	 */
	private List<CompanyImgListModel> imgList;// 详情图片

	public String getAddress() {
		return address;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getContactName() {
		return contactName;
	}

	public String getCoverImgStr() {
		return coverImgStr;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this model.
	 */
	public List<CompanyImgListModel> getImgList() {
		return imgList;
	}

	public String getName() {
		return name;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getServerType() {
		return serverType;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public int getViewNum() {
		return viewNum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCoverImgStr(String coverImgStr) {
		this.coverImgStr = coverImgStr;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgList(List<CompanyImgListModel> imgList) {
		this.imgList = imgList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}
}
