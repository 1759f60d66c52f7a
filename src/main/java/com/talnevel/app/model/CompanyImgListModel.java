/*
 * Serializable bean for one detail image's save name, so it can travel inside
 * CompanyServiceModel's image list.
 */
package com.talnevel.app.model;

import java.io.Serializable;

/**
 * 企业服务详情图片
 */
public class CompanyImgListModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String saveName;// 图片保存名

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}
}
