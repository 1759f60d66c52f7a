/*
 * One comment on a follow-up record: its text, origin, creation time and the commenting Member.
 * createtime is a String, so sorting by it uses string order. The nested user stays null until
 * set.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 跟进记录的评论
 */
public class Comment extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String comefrom;
	private String content;
	private String createtime;
	private Member user;

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}
}
