/*
 * Stores a login account in the User table through ORM annotations: a local id, the account, the
 * password and two boolean flags. Both flags read false until set.
 */
package com.talnevel.app.qky.app.model.personal;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 登录用户实体类
 */
@Table(name = "User")
public class User extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;
	/**
	 * Nothing in this class keeps this flag true on at most one row. That is left to the code that
	 * saves users.
	 */
	@Column(name = "loginUser")
	private boolean loginUser;// 是否当前登录的用户
	@Column(name = "Account_Number")
	private String Account_Number;// 登录账号
	@Column(name = "password")
	private String password;// 登录密码
	@Column(name = "firstLogin")
	private boolean firstLogin;// 是否第一次登录

	public String getAccount_Number() {
		return Account_Number;
	}

	public String getPassword() {
		return password;
	}

	public boolean isFirstLogin() {
		return firstLogin;
	}

	/**
	 * The parameter name is lower-case, so the plain assignment targets the capitalised field
	 * without needing this.
	 */
	public void setAccount_Number(String account_Number) {
		Account_Number = account_Number;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLoginUser() {
		return loginUser;
	}

	public void setLoginUser(boolean loginUser) {
		this.loginUser = loginUser;
	}
}
