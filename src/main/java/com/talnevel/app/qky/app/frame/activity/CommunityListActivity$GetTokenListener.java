/*
 * Handles a reply that carries a token. On success it stores the reply's token field on the
 * activity and in preferences. It then parses the optional grouplist array into RongGroup objects
 * held in mRongGrougs and walks them, reading each name and icon. A reply that does not parse to
 * an object, or any exception while handling it, shows a retry toast and dismisses the activity's
 * dialog. An HTTP failure only logs and dismisses the dialog.
 */
package com.talnevel.app.qky.app.frame.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.im.RongGroup;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetTokenListener extends AbStringHttpResponseListener {
    final CommunityListActivity activity;

    private GetTokenListener(CommunityListActivity activity) {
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
        AbLogUtil.i(activity.mContext, "onSuccess statusCode = " + statusCode);
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            // fastjson's parseObject gives null for null or empty content, which is treated as a
            // failed token fetch.
            if (null == jsonObject) {
                showFailure();
            } else {
                // The token is stored as read, so an absent token field saves null.
                activity.mToken = jsonObject.getString("token");
                PreferenceUtils.getInstance(activity.mContext, null).setRongToken(activity.mToken);
                JSONArray rongGrougArray = JSON.parseObject(content).getJSONArray("grouplist");
                if (rongGrougArray != null) {
                    activity.mRongGrougs = JSON.parseArray(rongGrougArray.toString(), RongGroup.class);
                    if (activity.mRongGrougs != null) {
                        AbLogUtil.i(activity.mContext, activity.mRongGrougs.toString());
                        Map<String, List<String>> map = new HashMap<String, List<String>>();
                        for (int i = 0; i < activity.mRongGrougs.size(); i++) {
                            RongGroup rongGroup = activity.mRongGrougs.get(i);
                            String groupname = rongGroup.getGroupname();
                            String groupicon = rongGroup.getGroupicon();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The raw content is reported before the exception so that the failing reply is
            // recorded with it.
            MobclickAgent.reportError(activity.mContext, "getToken exception: content = " + content);
            MobclickAgent.reportError(activity.mContext, e);
            showFailure();
        }
    }

    /** Tells the user that the token could not be had and drops the dialog. */
    private void showFailure() {
        AbToastUtil.showToast(activity.mContext, "获取token失败,请稍后重试");
        dismissDialog();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        AbLogUtil.i(activity.mContext, "获取token失败,请稍后重试");
        dismissDialog();
    }

    private void dismissDialog() {
        if (activity.mDialog != null) {
            try {
                activity.mDialog.dismiss();
                // Clearing the field after dismissing lets the next request's onStart build a
                // fresh dialog; a dismiss that throws leaves it set.
                activity.mDialog = null;
            } catch (Exception e) {
                AbLogUtil.e("CommunityListActivity", "dismiss dialog error");
            }
        }
    }
}
