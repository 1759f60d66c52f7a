/*
 * Bean with two string labels and a count. num is a primitive int, so it reads 0 when never set,
 * while the strings read null.
 */
package com.talnevel.app.qky.app.model.statistics;

/**
 * 一个行业（或地区）的客户数，饼图的一片扇区
 */
public class IndustryData {

	private String industry;
	private String province;
	private int num;

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
