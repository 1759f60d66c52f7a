/*
 * Handles the network callbacks of an agreement create-or-save request sent by
 * CrmAddAgreementActivity. It drives the activity's shared progress dialog: onStart shows it,
 * onFinish dismisses it, and onSuccess reads the reply and closes the screen when the code is "1".
 * The activity's isEdit result picks the wording used for each mode.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditAgreementListener extends BaseListener {
	
	final CrmAddAgreementActivity activity;
	
	public AddOrEditAgreementListener(CrmAddAgreementActivity crmAddAgreementActivity, Context context) {
		super(context);
		activity = crmAddAgreementActivity;
	}

	@Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        LogUtils.i(CrmAddAgreementActivity.TAG, "statusCode = " + statusCode);

    }

    @Override
    public void onFinish() {
        try {
            // Any exception raised while dismissing is swallowed, so this callback cannot throw.
            if (activity.mDialog != null) {
            	activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // The dialog is created once and kept on the activity, so later requests reuse it and only
        // re-show it when it is hidden.
        if (activity.mDialog == null) {
            if (activity.isEdit()) {
            	activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
            } else {
            	activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "创建中...");
            }
            activity.mDialog.show();
        } else {
            if (!activity.mDialog.isShowing())
            	activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        // A code of "1" means success; any other code shows the server's msg text and leaves the
        // form open for correction.
        if ("1".equals(jsonObject.getString("code"))) {
            if (activity.isEdit()) {
                // In edit mode success is only logged, while creation also shows a toast; both
                // paths then close the activity.
                AbLogUtil.i(activity.mContext, "编辑成功");
            } else {
                AbToastUtil.showToast(activity.mContext, "创建成功");
            }
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
        }
        LogUtils.i(CrmAddAgreementActivity.TAG, jsonObject.toString());
    }


}
