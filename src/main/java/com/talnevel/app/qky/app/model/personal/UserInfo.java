/*
 * Holds a user's name and 160-pixel avatar reference, stored in the UserInfo table under an int id
 * key through the ORM annotations.
 */
package com.talnevel.app.qky.app.model.personal;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 用户信息
 */
@Table(name = "UserInfo")
public class UserInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * As an int key it reads 0 until set, never null.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "user_name")
	private String user_name;// 姓名
	@Column(name = "userhead_160")
	private String userhead_160;// 头像

	public int getId() {
		return id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUserhead_160() {
		return userhead_160;
	}

	public void setUserhead_160(String userhead_160) {
		this.userhead_160 = userhead_160;
	}
}
