/*
 * Handles the response to the assignment request that the confirm button sends when type is not 1.
 * On start it shows the activity's shared progress dialog, creating it if needed, and on finish it
 * dismisses it. On success it parses the JSON body: code "1" shows a success toast and closes the
 * activity, and any other code shows the server's msg.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 分配客户
 */
class GetRestoreCustomer extends BaseListener {

    final CrmSelectSuborDinateActivity activity;

    /**
     * Keeps the activity so the callbacks can reach its package-private mContext and mDialog
     * fields.
     */
    public GetRestoreCustomer(CrmSelectSuborDinateActivity activity, Context content) {
        super(content);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        AbToastUtil.showToast(activity.mContext, "分配失败");
    }

    @Override
    public void onFinish() {
        // Any exception from dismiss is caught and ignored, so ending the request never throws
        // here.
        try {
            if (activity.mDialog != null) {
                activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // The dialog is created only once. If another listener made it earlier, it keeps that
        // listener's message.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils
                    .createProgressDialog(activity.mContext,
                            "分配中...");
            activity.mDialog.show();
        } else if (!activity.mDialog.isShowing()) {
            activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jObj = JSON.parseObject(content);
        if ("1".equals(jObj.getString("code"))) {
            AbToastUtil.showToast(activity.mContext, "分配成功");
            // Unlike TransferCustomerListener, no result code is set before finishing.
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jObj.getString("msg"));
        }
        AbLogUtil.i(activity.mContext, jObj.toString());
    }

}
