/*
 * Registration section of OrgInfo: a flat set of seventeen String fields, each with a getter and
 * setter. No field is parsed, trimmed or validated, so numeric-looking or date-looking values stay
 * text, and any arithmetic or ordering needs explicit parsing. Unset fields read as null, and
 * concatenating one into a label yields the text "null".
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 企业登记信息
 */
public class RegisterInfo extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * The fields are independent: setting one never fills or clears another, so related values may
	 * disagree if they are set from different sources.
	 */
	private String qymc;
	private String clsj;
	private String qylx;
	private String zczb;
	private String qyzt;
	private String jyfw;
	private String jyqx;
	private String hzrq;
	private String gsh;
	private String zcjg;
	private String pcjgmc;
	private String fr;
	private String fzr;
	private String jyz;
	private String tzr;
	private String sxdb;
	private String zxswhhr;

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getClsj() {
		return clsj;
	}

	public void setClsj(String clsj) {
		this.clsj = clsj;
	}

	public String getQylx() {
		return qylx;
	}

	public void setQylx(String qylx) {
		this.qylx = qylx;
	}

	public String getZczb() {
		return zczb;
	}

	public void setZczb(String zczb) {
		this.zczb = zczb;
	}

	public String getQyzt() {
		return qyzt;
	}

	public void setQyzt(String qyzt) {
		this.qyzt = qyzt;
	}

	public String getJyfw() {
		return jyfw;
	}

	public void setJyfw(String jyfw) {
		this.jyfw = jyfw;
	}

	public String getJyqx() {
		return jyqx;
	}

	public void setJyqx(String jyqx) {
		this.jyqx = jyqx;
	}

	public String getHzrq() {
		return hzrq;
	}

	public void setHzrq(String hzrq) {
		this.hzrq = hzrq;
	}

	public String getGsh() {
		return gsh;
	}

	public void setGsh(String gsh) {
		this.gsh = gsh;
	}

	public String getZcjg() {
		return zcjg;
	}

	public void setZcjg(String zcjg) {
		this.zcjg = zcjg;
	}

	public String getPcjgmc() {
		return pcjgmc;
	}

	public void setPcjgmc(String pcjgmc) {
		this.pcjgmc = pcjgmc;
	}

	public String getFr() {
		return fr;
	}

	public void setFr(String fr) {
		this.fr = fr;
	}

	public String getFzr() {
		return fzr;
	}

	public void setFzr(String fzr) {
		this.fzr = fzr;
	}

	public String getJyz() {
		return jyz;
	}

	public void setJyz(String jyz) {
		this.jyz = jyz;
	}

	public String getTzr() {
		return tzr;
	}

	public void setTzr(String tzr) {
		this.tzr = tzr;
	}

	public String getSxdb() {
		return sxdb;
	}

	public void setSxdb(String sxdb) {
		this.sxdb = sxdb;
	}

	public String getZxswhhr() {
		return zxswhhr;
	}

	public void setZxswhhr(String zxswhhr) {
		this.zxswhhr = zxswhhr;
	}
}
