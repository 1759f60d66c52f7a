/*
 * Handles the member list reply after joining a company. onSuccess parses the "list" array into
 * members and stores each one, passed through withAlphabetName, in the app's member map keyed by
 * sysid. It then calls syncMembers and inserts all members through memberDao, logging each row
 * whose result is -1. Finally it closes the database.
 */
package com.talnevel.app;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;

import java.util.List;

/** 加入公司后的通讯录：成员记入应用的成员表并写入本地通讯录，如 MemberSyncListener 之于 CompanyWorkActivity */
class JoinCompanyCallback extends BaseListener {

	final CompanyJoinActivity activity;

	public JoinCompanyCallback(CompanyJoinActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject responseJson = JSON.parseObject(content);
		List<Member> members = JSON.parseArray(responseJson.getJSONArray("list").toString(), Member.class);
		for (Member m : members) {
			// A repeated sysid overwrites the earlier map entry.
			activity.app.getmMemberMap().put(m.getSysid(), activity.withAlphabetName(m));
		}
		activity.syncMembers();
		long[] insertResult = activity.memberDao.insertList(members);
		for (int i = 0; i < insertResult.length; i++) {
			if (insertResult[i] == -1) {
				AbLogUtil.i("CompanyJoinActivity", "insert contact + " + i + " fail");
			}
		}
		activity.memberDao.closeDatabase();
	}
}
