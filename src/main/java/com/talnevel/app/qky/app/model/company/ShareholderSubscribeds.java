/*
 * Holds three independent string fields with plain getters and setters, all null until set and
 * never parsed or checked. It has the same shape as ShareholderContributions, but the two share no
 * code.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

public class ShareholderSubscribeds extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String rjcze;
	private String rjczfs;
	private String rjczrq;

	public String getRjcze() {
		return rjcze;
	}

	public String getRjczfs() {
		return rjczfs;
	}

	public String getRjczrq() {
		return rjczrq;
	}

	public void setRjcze(String rjcze) {
		this.rjcze = rjcze;
	}

	public void setRjczfs(String rjczfs) {
		this.rjczfs = rjczfs;
	}

	public void setRjczrq(String rjczrq) {
		this.rjczrq = rjczrq;
	}

	@Override
	public String toString() {
		// Prints all three fields in declaration order, showing null for unset ones.
		return "ShareholderSubscribeds [rjcze=" + rjcze + ", rjczfs=" + rjczfs + ", rjczrq=" + rjczrq + "]";
	}
}
