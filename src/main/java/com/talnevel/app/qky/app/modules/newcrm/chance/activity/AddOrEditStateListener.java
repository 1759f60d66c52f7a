/*
 * Handles the server reply to adding or editing a chance state from CrmSetChanceStateActivity, and
 * shows or hides the activity's shared progress dialog around the request. A reply with code "0"
 * shows the server's message, code "1" makes the activity reload the whole state list, and any
 * other code does nothing.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditStateListener extends BaseListener {
    final CrmSetChanceStateActivity activity;

    public AddOrEditStateListener(CrmSetChanceStateActivity mCrmSetChanceStateActivity,
            Context context) {
        super(context);
        activity = mCrmSetChanceStateActivity;
    }

    @Override
    public void onFailure(int statusCode, String headers, Throwable throwable) {
        super.onFailure(statusCode, headers, throwable);
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        try {
            // Exceptions from dismissing are ignored, so this finish callback never throws.
            if (activity.mDialog != null) {
                activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        // The dialog is created once and stored on the activity, so every request listener of that
        // screen shares it; the shown code sets its text only when it is created.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
                    activity.getResources().getString(R.string.qkyim_network_request));
            activity.mDialog.show();
        } else if (!activity.mDialog.isShowing()) {
            activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject json = JSON.parseObject(content);
        if (json != null) {
            String code = json.getString("code");
            if ("0".equals(code)) {
                AbToastUtil.showToast(activity.mContext, json.getString("msg"));
            } else if ("1".equals(code)) {
                // Reloading the full list brings both new and edited entries back from the server,
                // instead of patching a single row.
                activity.requestDicList();
            }
        }
    }

}
