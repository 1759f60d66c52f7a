/*
 * Holds one dictionary entry as String fields: type, shown text, three values, system codes and
 * reserved slots, plus a selection flag that starts false. Accessors read and write fields
 * directly, with no defaults beyond null and no validation. toString lists every field.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class Dictionary extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This flag is independent of the text fields, and setSelect does nothing beyond storing it.
	 */
	private boolean isSelect = false;

	private String createtime;
	/**
	 * dic_show, dic_value, dic_value1 and dic_value2 are separate, and none is filled from
	 * another. A caller must read each one it needs.
	 */
	private String dic_show;
	private String dic_type;
	private String dic_value;
	private String dic_value1;
	private String dic_value2;
	private String reservedchar1;
	private String reservedchar2;
	private String reservedchar3;
	private String syscode;
	private String listid;
	private String sysid;
	/**
	 * The reservedint fields are declared as String, so a number arrives as text and must be
	 * parsed. For example, Integer.parseInt("3") gives 3, while null or "" throws
	 * NumberFormatException.
	 */
	private String reservedint1;
	private String reservedint2;

	private String reservedint3;

	public String getCreatetime() {
		return createtime;
	}

	public String getDic_show() {
		return dic_show;
	}

	public String getDic_type() {
		return dic_type;
	}

	public String getDic_value() {
		return dic_value;
	}

	public String getDic_value1() {
		return dic_value1;
	}

	public String getDic_value2() {
		return dic_value2;
	}

	public String getListid() {
		return listid;
	}

	public String getReservedchar1() {
		return reservedchar1;
	}

	public String getReservedchar2() {
		return reservedchar2;
	}

	public String getReservedchar3() {
		return reservedchar3;
	}

	public String getReservedint1() {
		return reservedint1;
	}

	public String getReservedint2() {
		return reservedint2;
	}

	public String getReservedint3() {
		return reservedint3;
	}

	public String getSyscode() {
		return syscode;
	}

	public String getSysid() {
		return sysid;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDic_show(String dic_show) {
		this.dic_show = dic_show;
	}

	public void setDic_type(String dic_type) {
		this.dic_type = dic_type;
	}

	public void setDic_value(String dic_value) {
		this.dic_value = dic_value;
	}

	public void setDic_value1(String dic_value1) {
		this.dic_value1 = dic_value1;
	}

	public void setDic_value2(String dic_value2) {
		this.dic_value2 = dic_value2;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public void setReservedchar1(String reservedchar1) {
		this.reservedchar1 = reservedchar1;
	}

	public void setReservedchar2(String reservedchar2) {
		this.reservedchar2 = reservedchar2;
	}

	public void setReservedchar3(String reservedchar3) {
		this.reservedchar3 = reservedchar3;
	}

	public void setReservedint1(String reservedint1) {
		this.reservedint1 = reservedint1;
	}

	public void setReservedint2(String reservedint2) {
		this.reservedint2 = reservedint2;
	}

	public void setReservedint3(String reservedint3) {
		this.reservedint3 = reservedint3;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	/**
	 * Fields are printed in a different order from their declarations, starting at reservedchar3.
	 * Any new field must be added here by hand, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "Dictionary [reservedchar3=" + reservedchar3
				+ ", reservedchar2=" + reservedchar2 + ", reservedchar1="
				+ reservedchar1 + ", dic_value=" + dic_value + ", syscode="
				+ syscode + ", dic_value2=" + dic_value2 + ", dic_value1="
				+ dic_value1 + ", dic_type=" + dic_type + ", createtime="
				+ createtime + ", dic_show=" + dic_show + ", reservedint3="
				+ reservedint3 + ", listid=" + listid + ", sysid=" + sysid
				+ ", reservedint1=" + reservedint1 + ", reservedint2="
				+ reservedint2 + ", isSelect=" + isSelect + "]";
	}

}
