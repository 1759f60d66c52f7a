/*
 * Bean for one park service type: id, name, a count of ongoing items and signCode, the code that
 * tells the kinds apart. All ints read 0 until set, and signCode 0 is none of the listed codes.
 */
package com.talnevel.app.model;

/**
 * 园区服务类型：signCode 1 报修、4 车证、5 公共报修；num 为正在进行的条数
 */
public class ParkServerTypeModel {
	private int id;
	private String name;
	private int num;
	private int signCode;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getNum() {
		return num;
	}
	public int getSignCode() {
		return signCode;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setSignCode(int signCode) {
		this.signCode = signCode;
	}
}
