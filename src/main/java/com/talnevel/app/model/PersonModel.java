/*
 * Bean for a message recipient: id, name, avatar address and an int selection flag. A new instance
 * starts with isChoose 0, not chosen, and callers change it through setIsChoose.
 */
package com.talnevel.app.model;

/**
 * 消息接收人
 */
public class PersonModel {
	private int id;
	private String name;// 姓名
	private String images;// 头像
	private int isChoose;// 是否选中，0未选中

	public int getId() {
		return id;
	}

	public String getImages() {
		return images;
	}

	public int getIsChoose() {
		return isChoose;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public void setName(String name) {
		this.name = name;
	}
}
