/*
 * Pairs one Identity with the Community it belongs to, the latter under the name Social.
 */
package com.talnevel.app.qky.app.model.personal;

import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 登录用户的身份信息：身份（Identity）及其所在企业（Social）
 */
public class IdentityList extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields share their type names. Inside the methods the bare names Identity and Social
	 * resolve to the fields, so the setters assign the fields directly.
	 */
	private Identity Identity;
	private Community Social;

	public Identity getIdentity() {
		return Identity;
	}

	public Community getSocial() {
		return Social;
	}

	public void setIdentity(Identity identity) {
		Identity = identity;
	}

	public void setSocial(Community social) {
		Social = social;
	}
}
