/*
 * Handles the response to the customer transfer request sent when type is 1. It handles the shared
 * progress dialog as the other listeners do, using the deal_work string when it has to create the
 * dialog. On code "1" it shows a toast, sets RESULT_OK for the calling screen and finishes;
 * otherwise it shows the server's msg. Failures are only logged under the activity's TAG, with no
 * toast.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 转移客户
 */
class TransferCustomerListener extends BaseListener {

    final CrmSelectSuborDinateActivity activity;

    public TransferCustomerListener(CrmSelectSuborDinateActivity activity, Context content) {
        super(content);
        // Keeps the activity so the callbacks can reach its package-private fields and call
        // setResult and finish on it.
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        LogUtils.i(CrmSelectSuborDinateActivity.TAG, "statusCode = " + statusCode + "content = " + content);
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
        // Created only if no earlier request made it, so an existing dialog keeps its first
        // message.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils
                    .createProgressDialog(activity.mContext, activity.getResources().getString(R.string.deal_work));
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
            //返回成功结果给上一页
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AbToastUtil.showToast(activity.mContext, jObj.getString("msg"));
        }
        LogUtils.i(CrmSelectSuborDinateActivity.TAG, jObj.toString());
    }

}
