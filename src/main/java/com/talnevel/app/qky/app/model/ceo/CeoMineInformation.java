/*
 * Community notice holding its type and the sending member. notice_type is a String, so the 1 and
 * 2 in the class comment must be compared as the strings "1" and "2", not as numbers.
 */
package com.talnevel.app.qky.app.model.ceo;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * CEO社区我的消息（notice_type：1 交换名片，2 同意交换）
 */
public class CeoMineInformation extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String notice_type;
	private CEOMember sender;

	public String getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}

	public CEOMember getSender() {
		return sender;
	}

	public void setSender(CEOMember sender) {
		this.sender = sender;
	}
}
