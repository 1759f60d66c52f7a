/*
 * Member-list entry that is either a real Member or, with isAdd or isDelete set, an action item;
 * both flags start false.
 */
package com.talnevel.app.qky.app.model.conversation;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 成员列表项：成员，或列表末尾的添加、删除按钮
 */
public class ChatMember extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * user may be null on add or delete items, so check the flags before reading the member.
	 */
	private Member user;
	private boolean isAdd = false;// 是否为添加按钮
	private boolean isDelete = false;// 是否为删除按钮

	public Member getUser() {
		return user;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setUser(Member user) {
		this.user = user;
	}
}
