/*
 * A serializable base model with one public flag, isCache, that can be read or set directly or
 * through its getter and setter.
 */
package com.talnevel.app.qky.core.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 7905285067786510728L;

	/**
	 * isCache 标识是否是从缓存获得的数据模型
	 */
	public boolean isCache = false;

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}
}
