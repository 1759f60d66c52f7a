/*
 * Holds one comment on a feed item: its id, content, source, time, an ids string and the
 * commenting user as a UserInfo.
 */
package com.talnevel.app.qky.app.model.space;

import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 动态评论
 */
public class DynamicComment extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String sysid;
	private String content;
	private String comefrom;
	private String createtime;
	/**
	 * ids is a single string, not a list, so any splitting into separate ids happens outside this
	 * class.
	 */
	private String ids;
	/**
	 * This is a UserInfo, not a Member as in Event's people fields, so only a name and an avatar
	 * are available here.
	 */
	private UserInfo user;

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
