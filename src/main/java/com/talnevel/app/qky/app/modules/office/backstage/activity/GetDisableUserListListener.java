/*
 * Callbacks for the disabled member request sent by BackDisableUsersActivity.initParams. onStart
 * shows the activity's shared progress dialog. onSuccess replaces mAddMemberList with the parsed
 * "list" when the code is "1". onFinish hides the dialog, rebuilds the grid and sets the no-data
 * label. It reads package-private fields of the activity directly, so both classes must stay in
 * the same package.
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

class GetDisableUserListListener extends BaseListener{

	final BackDisableUsersActivity activity;

	public GetDisableUserListListener(BackDisableUsersActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获取后台部门列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode );
	}
	@Override
	public void onFinish() {
		super.onFinish();
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.refreshList();
		// The label shows only when the list exists and is empty. After a failure or a code of
		// "0", the list keeps its earlier contents, so the label matches the last load that
		// succeeded.
		if (null != activity.mAddMemberList && 0 == activity.mAddMemberList.size()) {
			activity.mNodata.setVisibility(View.VISIBLE);
		}else {
			activity.mNodata.setVisibility(View.GONE);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// One dialog is reused across requests. A dismissed dialog is shown again rather than
		// building a new one.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
			activity.mDialog.show();
		}else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		JSONObject object = JSON.parseObject(content);
		// A code of "0" shows the server message and leaves the list unchanged. Codes other than
		// "0" and "1" are ignored.
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}else if ("1".equals(object.getString("code"))) {
			if (null != activity.mAddMemberServerList && activity.mAddMemberServerList.size() > 0) {
				activity.mAddMemberServerList.clear();
			}
			// parseArray returns a new list. Copying it into mAddMemberList keeps that field the
			// same object refreshList reads.
			activity.mAddMemberServerList = JSON.parseArray(object.getString("list"), Member.class);
			activity.mAddMemberList.clear();
			if (activity.mAddMemberServerList != null && activity.mAddMemberServerList.size() > 0) {
				activity.mAddMemberList.addAll(activity.mAddMemberServerList);
			}
		}
	}
}
