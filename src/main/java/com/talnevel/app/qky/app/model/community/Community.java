/*
 * Enterprise record stored through the ab ORM: @Table names the table Community, and each @Column
 * maps a field to a column of the same name. The int id is the @Id key and is separate from the
 * String listid.
 */
package com.talnevel.app.qky.app.model.community;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 当前身份所在的企业（圈子）
 */
@Table(name = "Community")
public class Community extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "listid")
	private String listid;// 企业id
	/**
	 * iscrm and setleader are Strings, not booleans: only the exact value "1" means yes, so null,
	 * empty or "0" all read as no.
	 */
	@Column(name = "iscrm")
	private String iscrm;// 是否企业版CRM，"1"为是
	@Column(name = "listname")
	private String listname;// 企业名称
	@Column(name = "listicon")
	private String listicon;// 企业图标
	@Column(name = "setleader")
	private String setleader;// 是否允许成员设置直属上级，"1"为允许
	@Column(name = "space_company")
	private String space_company;// 企业简介

	public int getId() {
		return id;
	}

	public String getListid() {
		return listid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getIscrm() {
		return iscrm;
	}

	public void setIscrm(String iscrm) {
		this.iscrm = iscrm;
	}

	public String getListname() {
		return listname;
	}

	public void setListname(String listname) {
		this.listname = listname;
	}

	public String getListicon() {
		return listicon;
	}

	public void setListicon(String listicon) {
		this.listicon = listicon;
	}

	public String getSpace_company() {
		return space_company;
	}

	public void setSpace_company(String space_company) {
		this.space_company = space_company;
	}

	public String getSetleader() {
		return setleader;
	}

	public void setSetleader(String setleader) {
		this.setleader = setleader;
	}
}
