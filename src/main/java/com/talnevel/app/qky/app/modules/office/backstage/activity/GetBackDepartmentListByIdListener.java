/*
 * Handles the child-department response for BackSelectDepartActivity. It shows that activity's
 * progress dialog while the request runs and passes the parsed "departs" array to showDepartments
 * on code "1".
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.department.BackDepartment;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 获取某部门的下级部门："departs"为部门列表
 */
class GetBackDepartmentListByIdListener extends BaseListener {
	final BackSelectDepartActivity activity;

	public GetBackDepartmentListByIdListener(BackSelectDepartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog lives on the activity and is created once, then reused for each drill-down
		// request.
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
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if (object == null) {
			return;
		}
		// Code "0" shows the server's msg, and any other code except "1" leaves the current level
		// on screen.
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		} else if ("1".equals(object.getString("code"))) {
			// If parseArray gives null, showDepartments shows an empty level.
			activity.showDepartments(JSON.parseArray(object.getString("departs"), BackDepartment.class));
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
