/*
 * One entry of an enterprise's contact details, keyed by the year field bsnd; OrgInfo holds a list
 * of these. All fields are Strings stored as given. Nothing here picks the latest bsnd or removes
 * duplicates, so callers choosing an entry must compare bsnd themselves.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 企业联系信息（按报送年度 bsnd）
 */
public class ContactInfos extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String bsnd;
	private String dz;
	private String dh;
	private String sj;
	private String cz;
	private String yx;
	private String yzbm;

	public String getBsnd() {
		return bsnd;
	}

	public void setBsnd(String bsnd) {
		this.bsnd = bsnd;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getYzbm() {
		return yzbm;
	}

	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}
}
