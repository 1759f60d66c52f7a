/*
 * Plain data holder for an enterprise's profile: names, type, description, contact channels, a
 * person's name and mobile, and a location, all kept as Strings. Several fields come in pairs with
 * a res suffix (companyname/companynameres, companydesc/companydescres, address/addressres). The
 * class stores each member of a pair on its own and never copies one into the other. No field is
 * parsed or validated, and unset fields read as null.
 */
package com.talnevel.app.qky.app.model.company;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 企业信息
 */
public class Company extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String companyid;
	private String companyname;
	private String companynameres;
	private String companytype;
	private String companydesc;
	private String companydescres;
	private String mjbusi;
	private String model;
	/**
	 * personnum is text, so any counting or sorting must parse it first and handle null or
	 * non-numeric values.
	 */
	private String personnum;
	private String address;
	private String addressres;
	private String phone;
	private String fax;
	private String email;
	private String qq;
	private String post;
	private String zipcode;
	/**
	 * username and usermobile are stored apart from the company-level phone, fax and email fields.
	 */
	private String username;
	private String usermobile;
	/**
	 * updatetime is kept as raw text; comparing two values as strings only orders them correctly
	 * if every value uses the same fixed-width format.
	 */
	private String updatetime;
	/**
	 * longitude and latitude are Strings, so map code must parse them; Double.parseDouble throws
	 * on both null and empty input.
	 */
	private String longitude;
	private String latitude;

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanynameres() {
		return companynameres;
	}

	public void setCompanynameres(String companynameres) {
		this.companynameres = companynameres;
	}

	public String getCompanytype() {
		return companytype;
	}

	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}

	public String getCompanydesc() {
		return companydesc;
	}

	public void setCompanydesc(String companydesc) {
		this.companydesc = companydesc;
	}

	public String getCompanydescres() {
		return companydescres;
	}

	public void setCompanydescres(String companydescres) {
		this.companydescres = companydescres;
	}

	public String getMjbusi() {
		return mjbusi;
	}

	public void setMjbusi(String mjbusi) {
		this.mjbusi = mjbusi;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPersonnum() {
		return personnum;
	}

	public void setPersonnum(String personnum) {
		this.personnum = personnum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressres() {
		return addressres;
	}

	public void setAddressres(String addressres) {
		this.addressres = addressres;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
