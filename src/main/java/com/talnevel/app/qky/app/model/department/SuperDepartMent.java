/*
 * Wraps a Department with three flags used by a selectable list. The constructor sets their
 * starting values, and callers then attach the Department and change flags through setters.
 */
package com.talnevel.app.qky.app.model.department;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 带选择状态的部门
 */
public class SuperDepartMent extends BaseModel {

	private static final long serialVersionUID = 1L;

	private Department department;
	private boolean isSelect;
	private boolean isDepartment;
	private boolean isCanCheck;

	/**
	 * 新建的部门项可选、未选中、不是部门
	 */
	public SuperDepartMent() {
		isSelect = false;
		isDepartment = false;
		isCanCheck = true;
	}

	public Department getDepartment() {
		return department;
	}

	public boolean isCanCheck() {
		return isCanCheck;
	}

	public boolean isDepartment() {
		return isDepartment;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Java picks this overload or the Department one by argument type, so setDepartment(true)
	 * changes only isDepartment and never the wrapped Department.
	 */
	public void setDepartment(boolean isDepartment) {
		this.isDepartment = isDepartment;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
