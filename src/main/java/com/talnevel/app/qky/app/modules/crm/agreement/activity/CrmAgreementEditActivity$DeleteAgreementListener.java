/*
 * Handles the server's reply to the delete request sent from the confirmation dialog in
 * CrmAgreementEditActivity. It shares the activity's progress dialog with the save listener:
 * onStart creates or shows it and onFinish dismisses it. When the reply's "code" is "1", the
 * screen closes with RESULT_OK and an "isdelete" flag. Any other code shows the server's "msg" as
 * a toast.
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

/**
 * 删除合同数据监听
 * 
 */
class CrmAgreementEditActivity$DeleteAgreementListener extends BaseListener {

    final CrmAgreementEditActivity activity;

    public CrmAgreementEditActivity$DeleteAgreementListener(CrmAgreementEditActivity activity, Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        // Unlike the save listener, this method adds no toast of its own on failure.
        LogUtils.i(CrmAgreementEditActivity.TAG, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        if(activity.mDialog != null) {
            activity.mDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        // The dialog is created lazily and reused, so it is never created twice.
        if(activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
            activity.mDialog.show();
        } else if(!activity.mDialog.isShowing()) {
            activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        // A missing or null code falls through to the else branch.
        if("1".equals(jsonObject.getString("code"))) {
            LogUtils.i(CrmAgreementEditActivity.TAG, "删除成功");
            Intent intent = new Intent();
            // Both edit and delete return RESULT_OK, so this extra is what lets the caller tell a
            // deletion apart from an edit.
            intent.putExtra("isdelete", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
        }
        LogUtils.i(CrmAgreementEditActivity.TAG, jsonObject.toString());
    }
}
