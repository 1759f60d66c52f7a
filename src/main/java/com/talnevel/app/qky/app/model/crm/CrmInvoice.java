/*
 * Holds one invoicing record: its code, content, date, amount, pay flag, remark, id, term and
 * type. Each is stored as a plain field with matching accessors and no validation.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 开票记录
 */
public class CrmInvoice extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String code;
	private String content;
	/**
	 * date is free text, so ordering invoices by it compares characters unless the caller parses
	 * it first.
	 */
	private String date;
	/**
	 * money is a primitive double, so an unset amount reads as 0.0. Adding binary floating values
	 * can also give results such as 0.1 + 0.2 = 0.30000000000000004.
	 */
	private double money;
	/**
	 * payflag is stored as text; the class gives no meaning to its values.
	 */
	private String payflag;
	private String remark;
	private String sysid;
	private String term;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getPayflag() {
		return payflag;
	}

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
