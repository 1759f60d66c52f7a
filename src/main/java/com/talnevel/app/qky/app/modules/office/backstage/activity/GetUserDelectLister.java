/*
 * Callbacks for the restore request sent from BackDisableUsersActivity.onGridViewImageClick. It
 * shares the activity's progress dialog with GetDisableUserListListener and creates it if needed.
 * On code "1" it reloads the disabled list through initParams and sends two broadcasts,
 * BACK_COMPANY_MESSAGE_LIST and contactsfragmen.UPDATE_DATE, to receivers elsewhere in the app.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetUserDelectLister extends BaseListener{

	final BackDisableUsersActivity activity;

	public GetUserDelectLister(BackDisableUsersActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "恢复失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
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
	}
	@Override
	public void onStart() {
		super.onStart();
		if (activity.mDialog == null) {
			// This message applies only if this listener creates the dialog. A dialog made earlier
			// by GetDisableUserListListener is reused unchanged.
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
		// A code of "0" shows the server message. Codes other than "0" and "1" do nothing.
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}else if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "成功恢复");
			// Starts a fresh list request. Its listener rebuilds the grid when it finishes, while
			// this dialog is dismissed by this listener's own onFinish.
			activity.initParams();
			Intent intent = new Intent("com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST");
			activity.sendBroadcast(intent);

			Intent intent1 = new Intent("com.talnevel.app.qky.contactsfragmen.UPDATE_DATE");
			activity.sendBroadcast(intent1);
			
		}
	}
}
