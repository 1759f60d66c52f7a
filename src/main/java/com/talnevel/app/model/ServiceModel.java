/*
 * Bean for one service function entry: an icon address, a type name and an int sysType code. A new
 * instance starts with sysType 0, which is neither of the special negative codes.
 */
package com.talnevel.app.model;

/**
 * 服务功能项
 */
public class ServiceModel {
	private int sysType;// 功能类型，-1无跳转，-2企业办公
	private String image;// 图标地址
	private String typeName;// 服务类型名称

	public String getImage() {
		return image;
	}

	public int getSysType() {
		return sysType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSysType(int sysType) {
		this.sysType = sysType;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
