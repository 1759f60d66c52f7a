/*
 * Holds one subordinate's opportunity summary as four plain properties: the Member, a money total,
 * a count and a day number, with no logic beyond get and set.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 下属的商机统计：成员、商机金额、商机数、天数
 */
public class CrmChanceSub extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Member user;//下属
	/**
	 * chancemoney is a boxed Double, so it is null until set, and unboxing it into a double in
	 * that state throws NullPointerException.
	 */
	private Double chancemoney;//商机金额
	private String chancecount;//商机数
	private String daynum;//天数

	public Member getUser() {
		return user;
	}
	public void setUser(Member user) {
		this.user = user;
	}
	public Double getChancemoney() {
		return chancemoney;
	}
	public void setChancemoney(Double chancemoney) {
		this.chancemoney = chancemoney;
	}
	public String getChancecount() {
		return chancecount;
	}
	public void setChancecount(String chancecount) {
		this.chancecount = chancecount;
	}
	public String getDaynum() {
		return daynum;
	}
	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}
}
