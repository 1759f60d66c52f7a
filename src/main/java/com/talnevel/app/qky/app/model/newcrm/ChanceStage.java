/*
 * Holds one record of four text values, sysid, chancestate, chancerate and listid, each read and
 * written only through its own getter and setter. No value is checked or converted on the way in
 * or out.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class ChanceStage extends BaseModel{


	private static final long serialVersionUID = 1L;
	private String sysid;
	private String chancestate;
	private String chancerate;
	private String listid;
	public String getChancerate() {
		return chancerate;
	}
	public String getChancestate() {
		return chancestate;
	}
	public String getListid() {
		return listid;
	}
	public String getSysid() {
		return sysid;
	}
	public void setChancerate(String chancerate) {
		this.chancerate = chancerate;
	}
	public void setChancestate(String chancestate) {
		this.chancestate = chancestate;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	/**
	 * Builds a debug string in field order, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "ChanceStage [sysid=" + sysid + ", chancestate=" + chancestate
				+ ", chancerate=" + chancerate + ", listid=" + listid + "]";
	}
	
}
