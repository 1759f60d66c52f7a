/*
 * Plain data holder for one community member's profile; it is also the nested member in CEODemand
 * and the sender in CeoMineInformation. Every field except friendflag is a String, so values are
 * stored exactly as given with no parsing or checks, and unset ones read as null.
 */
package com.talnevel.app.qky.app.model.ceo;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * CEO社区成员（供应商资料）
 */
public class CEOMember extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * sysid is the only identifier field here; nothing in this class makes sure it is set or
	 * unique.
	 */
	private String sysid;
	private String name;
	private String head_url;
	private String mobile;
	private String email;
	private String wxhao;
	private String post;
	private String companyname;
	private String logo;
	private String address;
	private String city;
	private String industry;
	/**
	 * resources is a separate field from the resource field of CEODemand, and neither is copied
	 * into the other.
	 */
	private String resources;
	/**
	 * friendflag is the only numeric field; it reads 0 when never set, so 0 cannot be told apart
	 * from a missing value.
	 */
	private int friendflag;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWxhao() {
		return wxhao;
	}

	public void setWxhao(String wxhao) {
		this.wxhao = wxhao;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getResources() {
		return resources;
	}

	public void setResources(String resources) {
		this.resources = resources;
	}

	public int getFriendflag() {
		return friendflag;
	}

	public void setFriendflag(int friendflag) {
		this.friendflag = friendflag;
	}
}
