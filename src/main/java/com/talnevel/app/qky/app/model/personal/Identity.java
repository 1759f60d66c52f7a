/*
 * Describes the signed-in user's identity within one enterprise and maps it to the IdentityList
 * table through the ORM annotations: @Id marks the int key and each @Column names a stored column.
 * Besides the identity keys it carries profile data, a role and three privilege flags, all as
 * strings. Accessors only store and return values. The leader Member is the one object field, and
 * it has no column mapping.
 */
package com.talnevel.app.qky.app.model.personal;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 当前登录身份（用户在某一企业中的身份）
 */
@Table(name = "IdentityList")
public class Identity extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A local table key, separate from the sysid and userid strings. Because it is an int it reads
	 * 0 until set, never null.
	 */
	@Id
	@Column(name = "id")
	private int id;
	/**
	 * sysid and userid are distinct keys, each with its own column, so code that looks up a row
	 * must pick the right one.
	 */
	@Column(name = "sysid")
	private String sysid;// 身份id
	@Column(name = "userid")
	private String userid;// 用户id
	@Column(name = "user_name")
	private String user_name;// 姓名
	@Column(name = "departid")
	private String departid;// 部门id
	@Column(name = "depart_rolename")
	private String depart_rolename;// 部门职务
	/**
	 * Kept as text, so an expiry check is a string comparison against "1". A null value, or any
	 * other value, does not equal "1".
	 */
	@Column(name = "isExpired")
	private String isExpired;// 企业是否已过期，"1"为过期
	/**
	 * Role codes are strings, for example "9" for the creator, so comparing them as numbers
	 * requires parsing first.
	 */
	@Column(name = "user_role")
	private String user_role;// 权限：0普通用户，1管理员，9创建者
	@Column(name = "ceo_memberid")
	private String ceo_memberid;// CEO圈子成员id
	@Column(name = "userhead_160")
	private String userhead_160;// 头像（160像素）
	private Member leader;// 直属上级
	@Column(name = "sex")
	private String sex;// 性别：0男，1女
	@Column(name = "email")
	private String email;// 邮箱
	@Column(name = "mobile")
	private String mobile;// 手机
	@Column(name = "telphone")
	private String telphone;// 电话
	@Column(name = "userqq")
	private String userqq;// QQ
	@Column(name = "labels")
	private String labels;// 个人标签
	@Column(name = "remark")
	private String remark;// 个人简介
	/**
	 * The three privilege flags are independent strings. Holding one says nothing about the others
	 * or about user_role.
	 */
	@Column(name = "managerPrivilege")
	private String managerPrivilege;// 管理员权限，"1"为有
	@Column(name = "bossPrivilege")
	private String bossPrivilege;// 老板权限，"1"为有
	@Column(name = "monitorPrivilege")
	private String monitorPrivilege;// 监控权限，"1"为有

	public String getManagerPrivilege() {
		return managerPrivilege;
	}

	public void setManagerPrivilege(String managerPrivilege) {
		this.managerPrivilege = managerPrivilege;
	}

	public String getBossPrivilege() {
		return bossPrivilege;
	}

	public void setBossPrivilege(String bossPrivilege) {
		this.bossPrivilege = bossPrivilege;
	}

	public String getMonitorPrivilege() {
		return monitorPrivilege;
	}

	public void setMonitorPrivilege(String monitorPrivilege) {
		this.monitorPrivilege = monitorPrivilege;
	}

	public String getDepartid() {
		return departid;
	}

	public int getId() {
		return id;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public String getSysid() {
		return sysid;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUserid() {
		return userid;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUser_role() {
		return user_role;
	}

	public void setUser_role(String user_role) {
		this.user_role = user_role;
	}

	public String getCeo_memberid() {
		return ceo_memberid;
	}

	public void setCeo_memberid(String ceo_memberid) {
		this.ceo_memberid = ceo_memberid;
	}

	public Member getLeader() {
		return leader;
	}

	public void setLeader(Member leader) {
		this.leader = leader;
	}

	public String getUserhead_160() {
		return userhead_160;
	}

	public void setUserhead_160(String userhead_160) {
		this.userhead_160 = userhead_160;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getUserqq() {
		return userqq;
	}

	public void setUserqq(String userqq) {
		this.userqq = userqq;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDepart_rolename() {
		return depart_rolename;
	}

	public void setDepart_rolename(String depart_rolename) {
		this.depart_rolename = depart_rolename;
	}
}
