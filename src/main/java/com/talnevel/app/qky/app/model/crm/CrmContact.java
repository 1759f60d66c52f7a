/*
 * Carries one customer contact record: account and company links, personal and contact details,
 * social handles, an avatar address in two forms and a selection flag. A second block adds
 * creation time and call, mail and message counts. Every member is a private field with a plain
 * getter and setter; nothing validates, converts or derives one value from another. Apart from the
 * boolean select flag, every value is a String, including birthday, creation time and the counts,
 * so callers parse them as needed.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 客户联系人
 */
public class CrmContact extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String accountid;
	private String address;
	/**
	 * birthday is free text; no date format is enforced or parsed here.
	 */
	private String birthday;
	private String comduty;
	private String companyname;
	private String cusfrom;
	private String department;
	private String email;
	/**
	 * The accessor names keep the fields' underscores, so bean-style mapping sees properties named
	 * head_url and head_url_h100w100, the same as the fields. The two addresses are independent,
	 * and setting one does not fill the other.
	 */
	private String head_url;
	private String head_url_h100w100;
	private String hobbies;
	private String mobile;
	/**
	 * owner is a plain String, not a Member reference like the user fields of CrmChance and
	 * CrmMarket.
	 */
	private String owner;
	private String post;
	private String remark;
	/**
	 * select is primitive, so it is false on a new instance. isSelect/setSelect form the bean
	 * property select, and the flag is not tied to any other field.
	 */
	private boolean select;
	private String sex;
	private String sysid;
	private String telephone;
	private String title;
	private String username;
	private String weibo;
	private String weixin;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getComduty() {
		return comduty;
	}

	public void setComduty(String comduty) {
		this.comduty = comduty;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCusfrom() {
		return cusfrom;
	}

	public void setCusfrom(String cusfrom) {
		this.cusfrom = cusfrom;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getHead_url_h100w100() {
		return head_url_h100w100;
	}

	public void setHead_url_h100w100(String head_url_h100w100) {
		this.head_url_h100w100 = head_url_h100w100;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	// 新版CRM读取的字段
	private String call_num;//打电话次数
	private String createtime;//添加时间
	/**
	 * customername and companyname are separate fields; setting one leaves the other unchanged,
	 * and either may be null.
	 */
	private String customername;//客户名称
	private String mail_num;//发邮件次数
	private String msg_num;//发短信次数

	/**
	 * The count fields call_num, mail_num and msg_num are strings, so an unset count is null
	 * rather than "0", and a caller must parse the value before doing arithmetic.
	 */
	public String getCall_num() {
		return call_num;
	}

	public void setCall_num(String call_num) {
		this.call_num = call_num;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public String getMail_num() {
		return mail_num;
	}

	public void setMail_num(String mail_num) {
		this.mail_num = mail_num;
	}

	public String getMsg_num() {
		return msg_num;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}
}
