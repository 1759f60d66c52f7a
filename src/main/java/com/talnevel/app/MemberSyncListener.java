/*
 * Handles the member-list reply for CompanyWorkActivity. It parses the members and hands them to a
 * background thread that rewrites the local contact table. It then fills the application's member
 * map from the same list, binds the user for push with a second request, and puts the identity's
 * sysid and user name into the activity's params.
 */
package com.talnevel.app;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.PreferenceUtils;

import java.util.List;

class MemberSyncListener extends BaseListener {

	final CompanyWorkActivity activity;

	public MemberSyncListener(CompanyWorkActivity activity, Context context) {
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
		JSONArray memberArray = responseJson.getJSONArray("list");
		List<Member> members = JSON.parseArray(memberArray.toString(),
				Member.class);

		// The database rewrite runs on its own thread while this thread goes on to fill the member
		// map below.
		new Thread(new InsertContactsRunnable(this, members)).start();
		
		for (Member m : members) {
            // Keyed by member sysid; for a duplicate sysid, the last member's value wins.
            activity.app.getmMemberMap().put(m.getSysid(), activity.resolveAlphabetName(m));
        }

		// Reads the identity from the application object, so the login must have stored
		// mIdentityList before this reply arrives.
		activity.requestParams.put("userid", activity.app.mIdentityList.getIdentity().getUserid());
		// bindid is this device's JPush registration id; comfrom is fixed at "1".
		activity.requestParams.put("bindid", JPushInterface.getRegistrationID(activity));
		activity.requestParams.put("comfrom", "1");

		activity.app.mQkyHttpConfig.qkyBindUser(activity.requestParams,
				new BindUserResponseListener(activity));

		activity.userId = PreferenceUtils.getInstance(activity, null)
				.getRongToken();
		activity.userId="";
		if (TextUtils.isEmpty(activity.userId)) {
			// The identity's sysid, not its userid, is sent here under the key "userid".
			activity.params.put("userid", activity.app.mIdentityList.getIdentity().getSysid());
			activity.params.put("username", activity.app.mIdentityList.getIdentity()
					.getUser_name());

		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
	}

}
