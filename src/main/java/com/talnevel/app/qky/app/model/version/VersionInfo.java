/*
 * Carries version data as four strings with plain accessors. The class itself never compares
 * versions or acts on the flag, so callers decide what to do with each value.
 */
package com.talnevel.app.qky.app.model.version;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 服务器上的应用版本信息
 */
public class VersionInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so comparing two versions needs the caller to split or parse it.
	 */
	private String version;// 版本号
	private String flag;// "1"为强制更新
	private String description;// 更新说明
	private String url;// 下载地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
