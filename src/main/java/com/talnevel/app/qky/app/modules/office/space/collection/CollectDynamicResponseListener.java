/*
 * Handles the server reply to the collect request sent by DynamicCollectionActivity. On success it
 * toasts either a fixed success text or the server's msg, and it removes any dialog on failure, on
 * finish and on success. It reads the activity's mActivity and mAbRequestParams fields, so both
 * must be set before the request goes out.
 */
package com.talnevel.app.qky.app.modules.office.space.collection;

import android.content.Context;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

class CollectDynamicResponseListener extends BaseListener {
    final DynamicCollectionActivity activity;

    public CollectDynamicResponseListener(DynamicCollectionActivity context, Context mContext) {
        super(mContext);
        this.activity = context;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mActivity, "获取失败");
        AbLogUtil.i(activity.mActivity, "statusCode" + statusCode);
        AbDialogUtil.removeDialog(activity.mActivity);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.mActivity);
    }

    @Override
    public void onStart() {
        AbLogUtil.i(activity.mActivity, "onStart");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        AbLogUtil.i(activity.mActivity, "提交评论成功");
        JSONObject response = JSON.parseObject(content);
        // The code is compared as the string "1"; any other value, including a missing code, shows
        // the server's msg instead.
        if ("1".equals(response.getString("code"))) {
            AbToastUtil.showToast(activity.mActivity, "收藏成功");
        } else {
            AbToastUtil.showToast(activity.mActivity, response.getString("msg"));
        }
        // Logs the same params object the activity filled before sending, so it shows what was
        // actually posted.
        AbLogUtil.i(activity.mActivity, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
        AbDialogUtil.removeDialog(activity.mActivity);
    }
}
