/*
 * Holds one sign-in record with qd, status, time, address and overtime values, all strings stored
 * and returned as given.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 签到记录
 */
public class SignList extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String qd;
	/**
	 * qd and qdstatus are separate fields with separate accessors, and nothing here ties the
	 * status to the qd value.
	 */
	private String qdstatus;
	private String qdtime;
	private String qdaddress;
	/**
	 * overtime is text, so durations must be parsed before they can be added.
	 */
	private String overtime;

	public String getOvertime() {
		return overtime;
	}

	public String getQd() {
		return qd;
	}

	public String getQdaddress() {
		return qdaddress;
	}

	public String getQdstatus() {
		return qdstatus;
	}

	public String getQdtime() {
		return qdtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public void setQd(String qd) {
		this.qd = qd;
	}

	public void setQdaddress(String qdaddress) {
		this.qdaddress = qdaddress;
	}

	public void setQdstatus(String qdstatus) {
		this.qdstatus = qdstatus;
	}

	public void setQdtime(String qdtime) {
		this.qdtime = qdtime;
	}
}
