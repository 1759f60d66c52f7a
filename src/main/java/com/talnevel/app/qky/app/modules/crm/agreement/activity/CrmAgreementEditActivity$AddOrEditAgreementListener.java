/*
 * Handles the server's reply to the save request sent from CrmAgreementEditActivity. onStart and
 * onFinish show and dismiss the activity's progress dialog. onSuccess reads the JSON body: when
 * its "code" is "1" the screen closes with RESULT_OK, and for any other code the server's "msg" is
 * shown as a toast.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 添加修改合同数据监听
 * 
 */
class CrmAgreementEditActivity$AddOrEditAgreementListener extends BaseListener {

    /**
     * This is the edit screen whose dialog, context and result this listener drives. The listener
     * writes into activity.mDialog, so the save and delete listeners share one dialog instance.
     */
    final CrmAgreementEditActivity activity;

    public CrmAgreementEditActivity$AddOrEditAgreementListener(CrmAgreementEditActivity activity, Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        LogUtils.i(CrmAgreementEditActivity.TAG, "statusCode = " + statusCode);
        AbToastUtil.showToast(activity.mContext, "编辑失败");
    }

    @Override
    public void onFinish() {
        if(activity.mDialog != null) {
            activity.mDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        // The dialog is created only on first use and reused after that, so repeated requests
        // don't stack dialogs. An existing dialog is shown again only when it is hidden.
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
        // Putting "1" first keeps a missing or null code on the error branch.
        if("1".equals(jsonObject.getString("code"))) {
            AbLogUtil.i(activity.mContext, "编辑成功");
            // RESULT_OK with no extras tells the caller the agreement was edited. The delete
            // listener adds an "isdelete" extra instead.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
        }
        LogUtils.i(CrmAgreementEditActivity.TAG, jsonObject.toString());
    }
}
