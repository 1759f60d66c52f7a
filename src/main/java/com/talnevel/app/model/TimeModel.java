/*
 * Pair of a repair time option's id and name, fixed by the constructor because there are no
 * setters.
 */
package com.talnevel.app.model;

/**
 * 维修时间选项
 */
public class TimeModel {
	private int id;
	private String name;
	public TimeModel(int id, String name) {
		this.id = id;
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
