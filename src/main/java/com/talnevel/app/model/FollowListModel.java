/*
 * Groups a list of FollowModel entries under one creTime string. The list is stored and returned
 * by reference, and both fields are null until set.
 */
package com.talnevel.app.model;

import java.util.List;

public class FollowListModel {
	private String creTime;

	private List<FollowModel> followList;

	public String getCreTime() {
		return creTime;
	}

	public List<FollowModel> getFollowList() {
		return followList;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setFollowList(List<FollowModel> followList) {
		this.followList = followList;
	}
}
