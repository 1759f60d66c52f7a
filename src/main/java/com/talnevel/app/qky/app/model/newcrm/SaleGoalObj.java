/*
 * Groups one team's sales-goal summary: a list of per-member TeamSaleGoal entries, a Forecast for
 * the team, and several totals and day counts held as text. Each value is set separately through
 * its setter, so nothing here keeps the totals in step with the entries in userlist. Whoever fills
 * the object must compute them.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

public class SaleGoalObj extends BaseModel{


	private static final long serialVersionUID = 1L;
	/**
	 * The list reference is stored and returned as is, with no copy. Changes a caller makes to the
	 * list after setUserlist or getUserlist therefore show up in this object.
	 */
	private List<TeamSaleGoal> userlist;//普通员工销售目标集合
	private String totalcast;//合计实际
	private String totalagreementmoney;//合计合同金额
	private String totalchancemoney;//合计商机金额
	private String doDayNum;//已达工作天数
	private String totalreturnmoney;//合计回款金额
	private String forecastDayNum;//预定工作天数
	private String shouldDo;//还应完成
	private Forecast teamgoal;//本组销售目标设定
	
	public String getDoDayNum() {
		return doDayNum;
	}
	public String getForecastDayNum() {
		return forecastDayNum;
	}
	public String getShouldDo() {
		return shouldDo;
	}
	public Forecast getTeamgoal() {
		return teamgoal;
	}
	public String getTotalagreementmoney() {
		return totalagreementmoney;
	}
	public String getTotalcast() {
		return totalcast;
	}
	public String getTotalchancemoney() {
		return totalchancemoney;
	}
	public String getTotalreturnmoney() {
		return totalreturnmoney;
	}
	public List<TeamSaleGoal> getUserlist() {
		return userlist;
	}
	public void setDoDayNum(String doDayNum) {
		this.doDayNum = doDayNum;
	}
	public void setForecastDayNum(String forecastDayNum) {
		this.forecastDayNum = forecastDayNum;
	}
	public void setShouldDo(String shouldDo) {
		this.shouldDo = shouldDo;
	}
	public void setTeamgoal(Forecast teamgoal) {
		this.teamgoal = teamgoal;
	}
	public void setTotalagreementmoney(String totalagreementmoney) {
		this.totalagreementmoney = totalagreementmoney;
	}
	public void setTotalcast(String totalcast) {
		this.totalcast = totalcast;
	}
	public void setTotalchancemoney(String totalchancemoney) {
		this.totalchancemoney = totalchancemoney;
	}
	public void setTotalreturnmoney(String totalreturnmoney) {
		this.totalreturnmoney = totalreturnmoney;
	}
	public void setUserlist(List<TeamSaleGoal> userlist) {
		this.userlist = userlist;
	}
	/**
	 * Embeds userlist and teamgoal through their own toString, so a long list makes a long string
	 * and a null list prints as "null".
	 */
	@Override
	public String toString() {
		return "SaleGoalObj [userlist=" + userlist + ", totalcast="
				+ totalcast + ", totalagreementmoney=" + totalagreementmoney
				+ ", totalchancemoney=" + totalchancemoney + ", doDayNum="
				+ doDayNum + ", totalreturnmoney=" + totalreturnmoney
				+ ", forecastDayNum=" + forecastDayNum + ", shouldDo="
				+ shouldDo + ", teamgoal=" + teamgoal + "]";
	}
	
}
