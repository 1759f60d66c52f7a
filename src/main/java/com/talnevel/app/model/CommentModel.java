/*
 * Mutable bean of eleven properties with a paired getter and setter for each and no validation or
 * derived values.
 */
package com.talnevel.app.model;

public class CommentModel {
	private String content;

	/**
	 * creId and id are Strings in this class, unlike the int ids in several sibling models, so
	 * compare them with equals rather than ==.
	 */
	private String creId;

	private String creName;

	private String creTime;

	private String entityId;

	private String entityName;

	private String id;

	/**
	 * starNum is the only int field. It takes any int, negative included, and reads 0 when unset.
	 */
	private int starNum;

	/**
	 * status and statusName are set independently, so nothing keeps the name in line with the
	 * status value.
	 */
	private String status;

	private String statusName;

	private String type;

	public String getContent() {
		return content;
	}

	public String getCreId() {
		return creId;
	}

	public String getCreName() {
		return creName;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getId() {
		return id;
	}

	public int getStarNum() {
		return starNum;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreId(String creId) {
		this.creId = creId;
	}

	public void setCreName(String creName) {
		this.creName = creName;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
