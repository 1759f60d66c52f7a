/*
 * Handles the permission-member list response for BackProxyMemberListActivity. onSuccess only
 * replaces the activity's mProxyMemberList. onFinish dismisses the shared dialog, rebuilds the
 * grid through refreshList and shows the no-data text when the list is empty.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 获取拥有某项权限的成员："list"为成员列表
 */
class GetPermissionsUserListListener extends BaseListener {
	final BackProxyMemberListActivity activity;

	public GetPermissionsUserListListener(BackProxyMemberListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFinish() {
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// The grid is rebuilt here rather than in onSuccess, so it is redrawn even when the
		// response carried code "0", using the list as it was.
		activity.refreshList();
		activity.mNodata.setVisibility(activity.mProxyMemberList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		} else if ("1".equals(object.getString("code"))) {
			List<Member> members = JSON.parseArray(object.getString("list"), Member.class);
			// The list is cleared before adding, and a null parse result leaves it empty, so a
			// member removed on the server also disappears from the grid.
			activity.mProxyMemberList.clear();
			if (members != null) {
				activity.mProxyMemberList.addAll(members);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
