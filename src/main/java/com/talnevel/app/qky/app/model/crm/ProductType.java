/*
 * Wraps a single product category string in a BaseModel subtype with one getter and one setter.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 产品分类
 */
public class ProductType extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
