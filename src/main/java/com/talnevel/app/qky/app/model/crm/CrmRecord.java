/*
 * Holds one follow-up entry: its text and type fields, source, creator and creation time, an image
 * address, a location with separate latitude and longitude, and commentnum and zan values. A
 * second block adds a deletion flag, an opportunity id and a stage-change value. Every field is
 * set and read on its own with no checks, and coordinates are strings that a caller must parse
 * before using them as numbers.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 跟进记录
 */
public class CrmRecord extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String activetype;
	private String comefrom;
	private String commentnum;
	/**
	 * creater is the Member reference passed to setCreater, not a copy, and is null until set.
	 */
	private Member creater;
	private String createtime;
	private String crmtext;
	private String crmtype;
	private String imageurl;
	/**
	 * latitude, location and longitude are independent strings; setting location does not fill or
	 * check the coordinates.
	 */
	private String latitude;
	private String location;
	private String longitude;
	private String objname;
	private String sysid;
	/**
	 * commentnum and zan are strings, so an unset value is null rather than "0", and callers parse
	 * before any arithmetic.
	 */
	private String zan;

	public String getActivetype() {
		return activetype;
	}

	public void setActivetype(String activetype) {
		this.activetype = activetype;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public Member getCreater() {
		return creater;
	}

	public void setCreater(Member creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCrmtext() {
		return crmtext;
	}

	public void setCrmtext(String crmtext) {
		this.crmtext = crmtext;
	}

	public String getCrmtype() {
		return crmtype;
	}

	public void setCrmtype(String crmtype) {
		this.crmtype = crmtype;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getObjname() {
		return objname;
	}

	public void setObjname(String objname) {
		this.objname = objname;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	// 新版CRM读取的字段
	private String candelete;//能否删除，"0"能
	/**
	 * chanceid links to an opportunity only by id text; no CrmChance object is held, so loading it
	 * is left to callers.
	 */
	private String chanceid;//商机id
	private String chancestartnode;//商机阶段变更

	/**
	 * Returns the raw flag text, so a check written as "0".equals(record.getCandelete()) is true
	 * only for "0". Null or any other value reads as not deletable.
	 */
	public String getCandelete() {
		return candelete;
	}

	public void setCandelete(String candelete) {
		this.candelete = candelete;
	}

	public String getChanceid() {
		return chanceid;
	}

	public void setChanceid(String chanceid) {
		this.chanceid = chanceid;
	}

	public String getChancestartnode() {
		return chancestartnode;
	}

	public void setChancestartnode(String chancestartnode) {
		this.chancestartnode = chancestartnode;
	}
}
