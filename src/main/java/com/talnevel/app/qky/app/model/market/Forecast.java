/*
 * Holds one sales target record as strings behind plain accessors: an id, a year figure and four
 * quarter figures.
 */
package com.talnevel.app.qky.app.model.market;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 销售目标：某年的全年目标和四个季度的目标（金额为字符串）
 */
public class Forecast extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String sysid;//目标id
	/**
	 * year and the four quarter fields are separate. The class never sums the quarters or checks
	 * them against year, so quarters "100","100","100","100" with year "500" are kept as given.
	 * Parse the values before any arithmetic.
	 */
	private String year;//全年目标
	private String onequarter;//第一季度
	private String twoquarter;//第二季度
	private String threequarter;//第三季度
	private String fourquarter;//第四季度

	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getOnequarter() {
		return onequarter;
	}
	public void setOnequarter(String onequarter) {
		this.onequarter = onequarter;
	}
	public String getTwoquarter() {
		return twoquarter;
	}
	public void setTwoquarter(String twoquarter) {
		this.twoquarter = twoquarter;
	}
	public String getThreequarter() {
		return threequarter;
	}
	public void setThreequarter(String threequarter) {
		this.threequarter = threequarter;
	}
	public String getFourquarter() {
		return fourquarter;
	}
	public void setFourquarter(String fourquarter) {
		this.fourquarter = fourquarter;
	}
}
