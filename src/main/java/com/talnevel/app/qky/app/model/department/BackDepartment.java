/*
 * Holds one department row: its id, name, parent id and parent name, plus a hasson value. All are
 * strings behind plain accessors, listed as getters first and then setters.
 */
package com.talnevel.app.qky.app.model.department;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 后台管理的部门
 */
public class BackDepartment extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;
	private String department_name;
	private String parent_id;
	/**
	 * parent_department_name is stored beside parent_id rather than looked up from it, so the two
	 * can disagree if only one is set.
	 */
	private String parent_department_name;
	/**
	 * hasson is a String, not a boolean; the class attaches no meaning to its values.
	 */
	private String hasson;

	public String getDepartment_name() {
		return department_name;
	}

	public String getHasson() {
		return hasson;
	}

	public String getParent_department_name() {
		return parent_department_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getSysid() {
		return sysid;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setHasson(String hasson) {
		this.hasson = hasson;
	}

	public void setParent_department_name(String parent_department_name) {
		this.parent_department_name = parent_department_name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
}
