/*
 * Holds one points-record entry: its source text, its creation time as an unparsed string and an
 * integer score, with plain getters and setters.
 */
package com.talnevel.app.model;

public class IntegralRecordModel {
	private String course;// 积分来源
	private String creTime;// 创建时间
	private int score;// 积分

	public String getCourse() {
		return course;
	}

	public String getCreTime() {
		return creTime;
	}

	public int getScore() {
		return score;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
