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
	@Column(name = "iscrm")
	private String iscrm;// 是否企业版CRM，"1"为是
	@Column(name = "setleader")
	private String setleader;// 是否开放考勤，"1"为是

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

	public String getSetleader() {
		return setleader;
	}

	public void setSetleader(String setleader) {
		this.setleader = setleader;
	}
}
