/*
 * Builds the current identity list from two local tables, each read through its own DAO that is
 * opened for reading and closed right after its query. Only the first row of each table is used,
 * and null comes back only when both queries give no rows.
 */
package com.talnevel.app.qky.app.utils;

import android.content.Context;

import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;

import java.util.List;

/**
 * 数据库工具类
 */
public class DbUtil {

	/**
	 * 从数据库读取当前登录的身份及其所在企业，都没有时返回null
	 */
	public static IdentityList getIdentityList(Context context) {
		IdentityListInsideDao identityDao = new IdentityListInsideDao(context);
		identityDao.startReadableDatabase();
		List<Identity> identities = identityDao.rawQuery("select * from IdentityList;", null, Identity.class);
		// This database is closed before the community one is opened, so the two reads do not
		// overlap.
		identityDao.closeDatabase();

		CommunityInsideDao communityDao = new CommunityInsideDao(context);
		communityDao.startReadableDatabase();
		List<Community> socials = communityDao.rawQuery("select * from Community;", null, Community.class);
		communityDao.closeDatabase();

		// A null result counts the same as an empty one; if only the identity table has a row, the
		// caller gets a list whose social part is never set.
		if ((identities == null || identities.isEmpty()) && (socials == null || socials.isEmpty())) {
			return null;
		}
		IdentityList identityList = new IdentityList();
		if (identities != null && !identities.isEmpty()) {
			// Only row 0 is taken; any further rows are ignored.
			identityList.setIdentity(identities.get(0));
		}
		if (socials != null && !socials.isEmpty()) {
			identityList.setSocial(socials.get(0));
		}
		return identityList;
	}
}
