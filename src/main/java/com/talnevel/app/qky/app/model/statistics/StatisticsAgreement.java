/*
 * Row holder with a theme and two money strings. Both amounts are carried as text, and either one
 * stays null until it is set.
 */
package com.talnevel.app.qky.app.model.statistics;

/**
 * 销售趋势下方列表的一行：合同（或回款）主题和金额
 */
public class StatisticsAgreement {

	private String theme;
	private String totalmoney;
	private String returnmoney;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}
}
