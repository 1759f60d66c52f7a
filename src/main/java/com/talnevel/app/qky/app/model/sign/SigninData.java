/*
 * Groups the sign-in records of one day under that day's date and weekday text.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * @ClassName 某天的签到数据
 */
public class SigninData extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String date;
	private String dayofweek;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getList(). The list is null if never set.
	 */
	private List<SignList> list;

	public String getDate() {
		return date;
	}

	public String getDayofweek() {
		return dayofweek;
	}

	public List<SignList> getList() {
		return list;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDayofweek(String dayofweek) {
		this.dayofweek = dayofweek;
	}

	public void setList(List<SignList> list) {
		this.list = list;
	}
}
