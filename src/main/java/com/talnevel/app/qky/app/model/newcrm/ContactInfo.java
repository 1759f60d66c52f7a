/*
 * Holds six text values for one contact, all filled at creation by its only constructor. After
 * that, each value can be replaced through its setter, and nothing here checks or links the
 * values.
 */
package com.talnevel.app.qky.app.model.newcrm;

import com.talnevel.app.qky.core.model.BaseModel;

public class ContactInfo extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String contactid;
	 private String name;
	 private String phonenum;
	 private String callnum;
	 private String emailnum;
	 private String msgnum;
	 /**
	  * Stores the arguments in the order given, with no checks, so two swapped String arguments
	  * still compile and are kept swapped. With no no-arg constructor declared, every instance
	  * needs all six values, even if some are null.
	  */
	 public ContactInfo(String contactid, String name, String phonenum,
			String callnum, String emailnum, String msgnum) {
		this.contactid = contactid;
		this.name = name;
		this.phonenum = phonenum;
		this.callnum = callnum;
		this.emailnum = emailnum;
		this.msgnum = msgnum;
	}
	public String getCallnum() {
		return callnum;
	}
	public String getContactid() {
		return contactid;
	}
	public String getEmailnum() {
		return emailnum;
	}
	public String getMsgnum() {
		return msgnum;
	}
	public String getName() {
		return name;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setCallnum(String callnum) {
		this.callnum = callnum;
	}
	public void setContactid(String contactid) {
		this.contactid = contactid;
	}
	public void setEmailnum(String emailnum) {
		this.emailnum = emailnum;
	}
	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	@Override
	public String toString() {
		return "ContactInfo [contactid=" + contactid + ", name=" + name
				+ ", phonenum=" + phonenum + ", callnum=" + callnum
				+ ", emailnum=" + emailnum + ", msgnum=" + msgnum + "]";
	}
	 
}
