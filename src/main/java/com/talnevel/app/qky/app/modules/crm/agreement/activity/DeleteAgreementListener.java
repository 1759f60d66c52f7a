/*
 * Handles the callbacks of the agreement delete request sent from CrmAddAgreementActivity's
 * confirmation dialog. It shares the activity's progress dialog with the save listener, showing it
 * on start and dismissing it on finish. On a successful reply it returns RESULT_OK with an
 * isdelete flag, then closes the screen.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteAgreementListener extends BaseListener {
	
	final CrmAddAgreementActivity activity;
	
	public DeleteAgreementListener(CrmAddAgreementActivity crmAddAgreementActivity, Context context) {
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
            if (activity.mDialog != null) {
            	activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // Creates the dialog only when the activity has none yet; otherwise the existing one is
        // re-shown if hidden.
        if (activity.mDialog == null) {
        	activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
            activity.mDialog.show();
        } else {
            if (!activity.mDialog.isShowing())
            	activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        // On code "1" the caller receives isdelete=true with RESULT_OK; other codes show the
        // server's msg and keep the screen open.
        if ("1".equals(jsonObject.getString("code"))) {
        	
            Intent intent = new Intent();
            intent.putExtra("isdelete", true);
            activity.setResult(Activity.RESULT_OK, intent);
            LogUtils.i(CrmAddAgreementActivity.TAG, "删除成功");
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
        }
        LogUtils.i(CrmAddAgreementActivity.TAG, jsonObject.toString());
    }


}
