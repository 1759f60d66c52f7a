/*
 * Holds one member's row in a team sales-goal summary: name, goal id, rate, money values and the
 * amount still to do, all as text with plain accessors. SaleGoalObj keeps a list of these in its
 * userlist field.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class TeamSaleGoal extends BaseModel{

	private static final long serialVersionUID = 1L;
	/**
	 * The underscore carries into the accessor names getUser_name and setUser_name, so bean-based
	 * mapping sees the property as user_name.
	 */
	private String user_name;
	private String forecastid;
	/**
	 * Stored as given and not computed here from agreementmoney or any other field, so nothing
	 * keeps the values consistent.
	 */
	private String forecast;//达成率
	private String returnmoney;
	private String chancemoney;
	private String sysid;
	private String agreementmoney;//实际
	private String shouldDo;
	public String getAgreementmoney() {
		return agreementmoney;
	}
	public String getChancemoney() {
		return chancemoney;
	}
	public String getForecast() {
		return forecast;
	}
	public String getForecastid() {
		return forecastid;
	}
	public String getReturnmoney() {
		return returnmoney;
	}
	public String getShouldDo() {
		return shouldDo;
	}
	public String getSysid() {
		return sysid;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setAgreementmoney(String agreementmoney) {
		this.agreementmoney = agreementmoney;
	}
	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}
	public void setForecast(String forecast) {
		this.forecast = forecast;
	}
	public void setForecastid(String forecastid) {
		this.forecastid = forecastid;
	}
	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}
	public void setShouldDo(String shouldDo) {
		this.shouldDo = shouldDo;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	@Override
	public String toString() {
		return "TeamSaleGoal [user_name=" + user_name + ", forecastid="
				+ forecastid + ", forecast=" + forecast + ", returnmoney="
				+ returnmoney + ", chancemoney=" + chancemoney + ", sysid="
				+ sysid + ", agreementmoney=" + agreementmoney + ", shouldDo="
				+ shouldDo + "]";
	}
	
}
