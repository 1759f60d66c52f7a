/*
 * Plain data holder for a community demand entry. Its resource, labels and pics are each kept as a
 * single String, and the posting member is a nested CEOMember. Getters return null for any field
 * that was never set.
 */
package com.talnevel.app.qky.app.model.ceo;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * CEO社区需求
 */
public class CEODemand extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String resource;
	private String labels;
	private String pics;
	private CEOMember member;

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public CEOMember getMember() {
		return member;
	}

	public void setMember(CEOMember member) {
		this.member = member;
	}
}
