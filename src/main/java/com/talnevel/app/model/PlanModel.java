/*
 * Bean for one step of an order's processing progress, as listed in ParkListModel.coreList. title,
 * core and time describe the step, while disType and discuss hold the evaluation and stay null
 * unless set.
 */
package com.talnevel.app.model;

/**
 * 处理进度：title 状态名，core 说明，time 时间；完成后 disType 为评价，discuss 为评价内容
 */
public class PlanModel {
	private String title;
	private String core;
	private String time;
	private String disType;
	private String discuss;
	public String getTitle() {
		return title;
	}
	public String getCore() {
		return core;
	}
	public String getTime() {
		return time;
	}
	public String getDisType() {
		return disType;
	}
	public String getDiscuss() {
		return discuss;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCore(String core) {
		this.core = core;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setDisType(String disType) {
		this.disType = disType;
	}
	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}
}
