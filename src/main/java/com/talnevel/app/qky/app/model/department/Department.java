/*
 * A plain department record of four strings with getters and setters. The parent link is only an
 * id, so building a tree means matching each parent_id against other departments' departid.
 */
package com.talnevel.app.qky.app.model.department;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 部门实体类
 */
public class Department extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String departid;// 部门id
	private String name;// 部门名称
	/**
	 * Nothing here checks that parent_id is non-null or names an existing departid.
	 */
	private String parent_id;// 上级部门id
	private String alphabetname;// 名称拼音

	public String getAlphabetname() {
		return alphabetname;
	}

	public String getDepartid() {
		return departid;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setAlphabetname(String alphabetname) {
		this.alphabetname = alphabetname;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
