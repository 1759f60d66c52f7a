/*
 * Holds one member record that the imported ORM annotations map to a table named Member. Most
 * fields map to columns with the same name, and the int id is marked as the key. Every value is
 * plain state: getters return fields and setters replace them with no checks, so the class never
 * enforces any link between fields. Instances appear in DepartmentMember's user list and inside
 * SuperMember, which adds its own flags on top. toString prints all forty-three fields.
 */
package com.talnevel.app.qky.app.model.contacts;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 成员实体类
 */
@Table(name = "Member")
public class Member extends BaseModel {

	/**
	 * Fixed serialization version; if BaseModel makes this class serializable, keeping this value
	 * lets copies written before a field change still be read after it.
	 */
	private static final long serialVersionUID = 1L;

	private String agreementmoney;
	/**
	 * Each column string repeats its field name, so renaming the Java field leaves the column
	 * unchanged, while editing the string changes the column the field maps to.
	 */
	@Column(name = "alphabetname")
	private String alphabetname;
	@Column(name = "birthday")
	private String birthday;
	@Column(name = "ceo_memberid")
	private String ceo_memberid;
	private String chancemoney;
	@Column(name = "createtime")
	private String createtime;
	private String customernum;
	@Column(name = "depart_rolename")
	private String depart_rolename;
	@Column(name = "departid")
	private String departid;
	@Column(name = "departname")
	private String departname;
	@Column(name = "departroleid")
	private String departroleid;
	@Column(name = "drolename")
	private String drolename;
	@Column(name = "email")
	private String email;
	@Id
	@Column(name = "id")
	private int id;
	/**
	 * A separate unannotated string, unrelated in this code to the int key above.
	 */
	private String ids;
	@Column(name = "isfollow")
	private String isfollow;
	@Column(name = "labels")
	private String labels;
	@Column(name = "lang")
	private String lang;
	private String leaderid;
	private String leadername;
	private String lid;
	@Column(name = "listid")
	private String listid;
	private String loginbyemail;
	private String loginbymobile;
	@Column(name = "mobile")
	private String mobile;
	@Column(name = "phone")
	private String phone;
	@Column(name = "remark")
	private String remark;
	private String returnmoney;
	@Column(name = "sex")
	private String sex;
	@Column(name = "sinaweibo")
	private String sinaweibo;
	@Column(name = "specificurl")
	private String specificurl;
	@Column(name = "sysid")
	private String sysid;
	@Column(name = "telphone")
	private String telphone;
	/**
	 * A primitive int, so it starts at 0, and nothing here stops negative values or overflow
	 * produced by a caller's arithmetic.
	 */
	@Column(name = "unreadMsgCount")
	private int unreadMsgCount;
	@Column(name = "user_name")
	private String user_name;
	@Column(name = "user_role")
	private String user_role;
	/**
	 * The three suffixed fields are separate columns; setting one never fills the others.
	 */
	@Column(name = "userhead_160")
	private String userhead_160;
	@Column(name = "userhead_20")
	private String userhead_20;
	@Column(name = "userhead_50")
	private String userhead_50;
	@Column(name = "userid")
	private String userid;
	@Column(name = "userqq")
	private String userqq;
	/**
	 * Starts as an empty string instead of null, so getNick on a new object returns empty text.
	 * This holds only until setNick is given null.
	 */
	@Column(name = "nick")
	private String nick = "";
	/**
	 * Explicitly false by default and unannotated. It is separate from SuperMember's flag of the
	 * same name, and nothing here keeps the two in step.
	 */
	private boolean isDepartment=false;
	
	

	/**
	 * Getters hand back stored values unchanged; none of them copies, trims or substitutes a
	 * default.
	 */
	public String getAgreementmoney() {
		return agreementmoney;
	}

	public String getAlphabetname() {
		return alphabetname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCeo_memberid() {
		return ceo_memberid;
	}

	public String getChancemoney() {
		return chancemoney;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCustomernum() {
		return customernum;
	}

	public String getDepart_rolename() {
		return depart_rolename;
	}

	public String getDepartid() {
		return departid;
	}

	public String getDepartname() {
		return departname;
	}

	public String getDepartroleid() {
		return departroleid;
	}

	public String getDrolename() {
		return drolename;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public String getIds() {
		return ids;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getLabels() {
		return labels;
	}

	public String getLang() {
		return lang;
	}

	public String getLeaderid() {
		return leaderid;
	}

	public String getLeadername() {
		return leadername;
	}

	public String getLid() {
		return lid;
	}

	public String getListid() {
		return listid;
	}

	public String getLoginbyemail() {
		return loginbyemail;
	}

	public String getLoginbymobile() {
		return loginbymobile;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNick() {
		return nick;
	}

	public String getPhone() {
		return phone;
	}

	public String getRemark() {
		return remark;
	}

	public String getReturnmoney() {
		return returnmoney;
	}

	public String getSex() {
		return sex;
	}

	public String getSinaweibo() {
		return sinaweibo;
	}

	public String getSpecificurl() {
		return specificurl;
	}

	public String getSysid() {
		return sysid;
	}

	public String getTelphone() {
		return telphone;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_role() {
		return user_role;
	}

	public String getUserhead_160() {
		return userhead_160;
	}

	public String getUserhead_20() {
		return userhead_20;
	}

	public String getUserhead_50() {
		return userhead_50;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserqq() {
		return userqq;
	}


	/**
	 * Under JavaBeans naming, this method and setDepartment expose a boolean property called
	 * department, not isDepartment.
	 */
	public boolean isDepartment() {
		return isDepartment;
	}

	/**
	 * Setters overwrite without validation, storing null and empty strings as given; a null passed
	 * to setNick removes its empty-string default.
	 */
	public void setAgreementmoney(String agreementmoney) {
		this.agreementmoney = agreementmoney;
	}

	public void setAlphabetname(String alphabetname) {
		this.alphabetname = alphabetname;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCeo_memberid(String ceo_memberid) {
		this.ceo_memberid = ceo_memberid;
	}

	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCustomernum(String customernum) {
		this.customernum = customernum;
	}

	public void setDepart_rolename(String depart_rolename) {
		this.depart_rolename = depart_rolename;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public void setDepartment(boolean isDepartment) {
		this.isDepartment = isDepartment;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public void setDepartroleid(String departroleid) {
		this.departroleid = departroleid;
	}

	public void setDrolename(String drolename) {
		this.drolename = drolename;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Any int is accepted, including 0 and negatives, and no uniqueness is checked here.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}

	public void setLeadername(String leadername) {
		this.leadername = leadername;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public void setLoginbyemail(String loginbyemail) {
		this.loginbyemail = loginbyemail;
	}

	public void setLoginbymobile(String loginbymobile) {
		this.loginbymobile = loginbymobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSinaweibo(String sinaweibo) {
		this.sinaweibo = sinaweibo;
	}

	public void setSpecificurl(String specificurl) {
		this.specificurl = specificurl;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	/**
	 * Replaces the count outright; increments or decrements must be computed by the caller.
	 */
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_role(String user_role) {
		this.user_role = user_role;
	}

	public void setUserhead_160(String userhead_160) {
		this.userhead_160 = userhead_160;
	}

	public void setUserhead_20(String userhead_20) {
		this.userhead_20 = userhead_20;
	}

	public void setUserhead_50(String userhead_50) {
		this.userhead_50 = userhead_50;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserqq(String userqq) {
		this.userqq = userqq;
	}

	@Override
	public String toString() {
		// Covers every field, the unannotated ones included, but in an order different from
		// declaration. Null strings print as null and the int fields print as numbers, so id shows
		// 0 when it was never set.
		return "Member [user_role=" + user_role + ", listid=" + listid
				+ ", user_name=" + user_name + ", email=" + email
				+ ", userhead_160=" + userhead_160 + ", mobile=" + mobile
				+ ", sysid=" + sysid + ", alphabetname=" + alphabetname
				+ ", unreadMsgCount=" + unreadMsgCount + ", nick=" + nick
				+ ", birthday=" + birthday + ", sex=" + sex + ", phone="
				+ phone + ", departid=" + departid + ", remark=" + remark
				+ ", labels=" + labels + ", userid=" + userid + ", lang="
				+ lang + ", specificurl=" + specificurl + ", departname="
				+ departname + ", drolename=" + drolename + ", departroleid="
				+ departroleid + ", depart_rolename=" + depart_rolename
				+ ", isDepartment=" + isDepartment + ", createtime="
				+ createtime + ", userhead_50=" + userhead_50
				+ ", userhead_20=" + userhead_20 + ", telphone=" + telphone
				+ ", userqq=" + userqq + ", sinaweibo=" + sinaweibo
				+ ", ceo_memberid=" + ceo_memberid + ", isfollow=" + isfollow
				+ ", id=" + id + ", chancemoney=" + chancemoney
				+ ", returnmoney=" + returnmoney + ", agreementmoney="
				+ agreementmoney + ", customernum=" + customernum + ", lid="
				+ lid + ", loginbyemail=" + loginbyemail + ", loginbymobile="
				+ loginbymobile + ", leadername=" + leadername + ", leaderid="
				+ leaderid + ", ids=" + ids + "]";
	}
	
	
}
