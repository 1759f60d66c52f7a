/*
 * Holds one message: id, type code and name, send and creation times, title, body, read flag, and
 * creator and receiver ids plus the receiver's name. Each field has one plain getter and setter,
 * and nothing is computed or checked, so the times stay as unparsed strings.
 */
package com.talnevel.app.model;

public class MessageModel {
	private int id;
	private int type;// 消息类型
	private String typeName;// 消息类型名称
	/**
	 * Both times are plain strings, so they sort as text and must be parsed before date
	 * comparison.
	 */
	private String sendTime;// 发送时间
	private String title;// 标题
	private String content;// 内容
	/**
	 * An int rather than a boolean; an instance that was never set reads 0.
	 */
	private int isRead;// 是否已读
	private int creId;// 创建者Id
	private String creTime;// 创建时间
	private String receiveName;// 接收人名称
	/**
	 * Receiver id and name are set separately, and nothing keeps them in step.
	 */
	private int receiveId;//接收人id

	public String getContent() {
		return content;
	}

	public int getCreId() {
		return creId;
	}

	public String getCreTime() {
		return creTime;
	}

	public int getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}
	public int getReceiveId() {
		return receiveId;
	}
	public String getReceiveName() {
		return receiveName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreId(int creId) {
		this.creId = creId;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
