/*
 * Handles the response to adding or removing a permission member in BackProxyMemberListActivity,
 * sharing that activity's progress dialog. On code "1" it reloads the member list through
 * initParams. Any other code shows the server's msg and leaves the grid unchanged.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 添加或移除权限成员：成功后重新获取成员
 */
class UpdatePermissionsUserListener extends BaseListener {
	final BackProxyMemberListActivity activity;

	public UpdatePermissionsUserListener(BackProxyMemberListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			// The dialog is created here only if no earlier request on the activity has already
			// created it.
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "设置中...");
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
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "设置成功");
			// The grid is not edited locally; it changes only when the fresh list arrives.
			activity.initParams();
		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
