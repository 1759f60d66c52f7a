/*
 * Carries one image record's description, image string, id and order. All four are strings, as in
 * the sample in the field comment, with plain getters and setters and no parsing.
 */
package com.talnevel.app.model;

public class ImageInfoModel {
	/**
        "desc":"",
        "fileImgStr":"",
        "id":"5558",
        "order":"0"
	 */
	private String desc;
	private String fileImgStr;
	private String id;
	private String order;
	public String getDesc() {
		return desc;
	}
	public String getFileImgStr() {
		return fileImgStr;
	}
	public String getId() {
		return id;
	}
	public String getOrder() {
		return order;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFileImgStr(String fileImgStr) {
		this.fileImgStr = fileImgStr;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOrder(String order) {
		this.order = order;
	}
}
