/*
 * Plain data holder for twenty-three string fields, each read and written only through its own
 * getter and setter. There are no checks, conversions or defaults, so every field stays null until
 * it is set. It extends BaseModel and adds no behaviour beyond toString, which prints every field
 * in declaration order. Nothing here links one field to another, so callers decide which ones are
 * filled.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 搜索公司实体
 */
public class SearchCompany extends BaseModel {

	/**
	 * Fixed serialization version; if BaseModel makes this class serializable, keeping this value
	 * lets copies written before a field change still be read after it.
	 */
	private static final long serialVersionUID = 1L;
	private String cpmc;
	private String djcs;
	private String fddbr;
	private String fzjg;
	private String gd;
	private String gszch;
	private String gxsj;
	/**
	 * Kept as text, unlike the int id in Member, so no numeric parsing or range applies and an
	 * empty string is a valid value.
	 */
	private String id;
	private String jgdm;
	private String jglx;
	private String jyfw;
	private String jyzt;
	private String mbid;
	private String mc;
	private String qydm;
	private String qymc;
	private String sbmc;
	private String titlemc;
	private String tyxydm;
	private String wz;
	private String wzmc;
	private String xxdz;
	private String zyglry;

	/**
	 * Getters return the stored reference as it is, null included; none of them trims, copies or
	 * substitutes a default.
	 */
	public String getCpmc() {
		return cpmc;
	}

	public String getDjcs() {
		return djcs;
	}

	public String getFddbr() {
		return fddbr;
	}

	public String getFzjg() {
		return fzjg;
	}

	public String getGd() {
		return gd;
	}

	public String getGszch() {
		return gszch;
	}

	public String getGxsj() {
		return gxsj;
	}

	public String getId() {
		return id;
	}

	public String getJgdm() {
		return jgdm;
	}

	public String getJglx() {
		return jglx;
	}

	public String getJyfw() {
		return jyfw;
	}

	public String getJyzt() {
		return jyzt;
	}

	public String getMbid() {
		return mbid;
	}

	public String getMc() {
		return mc;
	}

	public String getQydm() {
		return qydm;
	}

	public String getQymc() {
		return qymc;
	}

	public String getSbmc() {
		return sbmc;
	}

	public String getTitlemc() {
		return titlemc;
	}

	public String getTyxydm() {
		return tyxydm;
	}

	public String getWz() {
		return wz;
	}

	public String getWzmc() {
		return wzmc;
	}

	public String getXxdz() {
		return xxdz;
	}

	public String getZyglry() {
		return zyglry;
	}

	/**
	 * Setters accept any value, null and empty strings included, and overwrite the previous one
	 * without validation.
	 */
	public void setCpmc(String cpmc) {
		this.cpmc = cpmc;
	}

	public void setDjcs(String djcs) {
		this.djcs = djcs;
	}

	public void setFddbr(String fddbr) {
		this.fddbr = fddbr;
	}

	public void setFzjg(String fzjg) {
		this.fzjg = fzjg;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public void setGszch(String gszch) {
		this.gszch = gszch;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJgdm(String jgdm) {
		this.jgdm = jgdm;
	}

	public void setJglx(String jglx) {
		this.jglx = jglx;
	}

	public void setJyfw(String jyfw) {
		this.jyfw = jyfw;
	}

	public void setJyzt(String jyzt) {
		this.jyzt = jyzt;
	}

	public void setMbid(String mbid) {
		this.mbid = mbid;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setQydm(String qydm) {
		this.qydm = qydm;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public void setSbmc(String sbmc) {
		this.sbmc = sbmc;
	}

	public void setTitlemc(String titlemc) {
		this.titlemc = titlemc;
	}

	public void setTyxydm(String tyxydm) {
		this.tyxydm = tyxydm;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}

	public void setWzmc(String wzmc) {
		this.wzmc = wzmc;
	}

	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}

	public void setZyglry(String zyglry) {
		this.zyglry = zyglry;
	}

	@Override
	public String toString() {
		// String concatenation turns null fields into the text null, and values are inserted
		// unescaped, so a value containing a comma or bracket makes the output ambiguous to split
		// back apart.
		return "SearchCompany [cpmc=" + cpmc + ", djcs=" + djcs + ", fddbr="
				+ fddbr + ", fzjg=" + fzjg + ", gd=" + gd + ", gszch=" + gszch
				+ ", gxsj=" + gxsj + ", id=" + id + ", jgdm=" + jgdm
				+ ", jglx=" + jglx + ", jyfw=" + jyfw + ", jyzt=" + jyzt
				+ ", mbid=" + mbid + ", mc=" + mc + ", qydm=" + qydm
				+ ", qymc=" + qymc + ", sbmc=" + sbmc + ", titlemc=" + titlemc
				+ ", tyxydm=" + tyxydm + ", wz=" + wz + ", wzmc=" + wzmc
				+ ", xxdz=" + xxdz + ", zyglry=" + zyglry + "]";
	}

	
}
