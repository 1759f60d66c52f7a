/*
 * Logs the outcome of the bind-user request that GetCommunityListHttpResponseListener sends once
 * contacts have loaded; the start and finish callbacks do nothing.
 */
package com.talnevel.app.qky.app.frame.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class BindUserListener extends AbStringHttpResponseListener {
    final CommunityListActivity activity;

    BindUserListener(CommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        String stateCode = jsonObject.getString("code");
        // Success means the code field equals "1"; any other value, including a missing field,
        // logs the server's msg text instead.
        if ("1".equals(stateCode)) {
            AbLogUtil.i(activity.mContext, "绑定成功");
        } else {
            AbLogUtil.i(activity.mContext, jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
    }
}
