/*
 * Holds one event entry as eight text fields with getters and setters that store and return values
 * unchanged, plus a toString listing all eight in declaration order. No field is checked, so a
 * null or empty value is kept as it is.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApprovalEvent extends BaseModel{

	/**
	 * Compared by Java serialization against stored data when instances are serialized, so
	 * changing it breaks reading older copies.
	 */
	private static final long serialVersionUID = 1506912977397097163L;
	private String sysid;
	private String userid;
	private String ids;
	private String content;
	private String applyid;
	private String listid;
	private String createtime;
	private String desc;
	
	public String getApplyid() {
		return applyid;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getDesc() {
		return desc;
	}
	public String getIds() {
		return ids;
	}
	public String getListid() {
		return listid;
	}
	public String getSysid() {
		return sysid;
	}
	public String getUserid() {
		return userid;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		// Null fields print as the word null, so every one of the eight keys always appears.
		return "ApprovalEvent [sysid=" + sysid + ", userid=" + userid
				+ ", ids=" + ids + ", content=" + content + ", applyid="
				+ applyid + ", listid=" + listid + ", createtime=" + createtime
				+ ", desc=" + desc + "]";
	}
	
	
	
}
