/*
 * Holds three independent string fields with plain getters and setters, all null until set and
 * never parsed or checked. It has the same shape as ShareholderSubscribeds, but the two share no
 * code.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 股东实缴出资实体
 */
public class ShareholderContributions extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String sjcez;
	private String sjczfs;
	private String sjczrq;

	public String getSjcez() {
		return sjcez;
	}

	public String getSjczfs() {
		return sjczfs;
	}

	public String getSjczrq() {
		return sjczrq;
	}

	public void setSjcez(String sjcez) {
		this.sjcez = sjcez;
	}

	public void setSjczfs(String sjczfs) {
		this.sjczfs = sjczfs;
	}

	public void setSjczrq(String sjczrq) {
		this.sjczrq = sjczrq;
	}

	@Override
	public String toString() {
		// Prints all three fields in declaration order, showing null for unset ones.
		return "ShareholderContributions [sjcez=" + sjcez + ", sjczfs=" + sjczfs + ", sjczrq=" + sjczrq + "]";
	}

}
