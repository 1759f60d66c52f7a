/*
 * Wraps one Member with three boolean flags. The constructor starts each instance unselected, not
 * a department and checkable. The setters change each flag on its own, with no rule tying the
 * flags to each other or to the wrapped Member's own isDepartment field.
 */
package com.talnevel.app.qky.app.model.contacts;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 带选择状态的成员
 */
public class SuperMember extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setMember is called; toString then prints member=null instead of failing.
	 */
	private Member member;
	private boolean isSelect;
	private boolean isDepartment;
	private boolean isCanCheck;

	public SuperMember() {
		isSelect = false;
		isDepartment = false;
		isCanCheck = true;
	}

	public Member getMember() {
		return member;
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

	public void setCanCheck(boolean isCanCheck) {
		this.isCanCheck = isCanCheck;
	}

	public void setDepartment(boolean isDepartment) {
		this.isDepartment = isDepartment;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "SuperMember [member=" + member + ", isSelect=" + isSelect + ", isDepartment=" + isDepartment
				+ ", isCanCheck=" + isCanCheck + "]";
	}

}
