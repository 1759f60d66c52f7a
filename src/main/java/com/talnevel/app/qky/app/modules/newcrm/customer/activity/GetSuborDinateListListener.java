/*
 * Receives the subordinate list requested by initParams and fills the activity's list. On start
 * and finish it shows and dismisses the shared progress dialog, and on failure it logs and shows a
 * toast. On success with code "1" it parses the "list" array into Member objects and replaces the
 * contents of mMemberList. Unless type is 1, it also adds a first row named "公海" with id "0". It
 * then tells the adapter to refresh.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 下属列表
 *
 */
class GetSuborDinateListListener extends BaseListener {

    final CrmSelectSuborDinateActivity activity;

    public GetSuborDinateListListener(CrmSelectSuborDinateActivity activity, Context content) {
        super(content);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mContext, "获取客户列表失败");
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        AbToastUtil.showToast(activity.mContext, "获取数据失败");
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
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils
                    .createProgressDialog(activity.mContext,
                            "获取中...");
            activity.mDialog.show();
        } else if (!activity.mDialog.isShowing()) {
            activity.mDialog.show();
        }

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jObj = JSON.parseObject(content);
        if (jObj != null) {
            // Code "0" carries a message to show; any code other than "0" and "1" leaves the list
            // unchanged with no feedback.
            if ("0".equals(jObj.getString("code"))) {
                AbToastUtil.showToast(activity.mContext, jObj.getString("msg"));
            } else if ("1".equals(jObj.getString("code"))) {
                JSONArray jArr = jObj.getJSONArray("list");
                if (jArr != null) {
                    // If "list" is missing, mServerMemberList keeps its earlier contents (empty on
                    // first load), and those are what get copied below.
                    activity.mServerMemberList = JSON.parseArray(jArr.toString(), Member.class);
                }
                // The list is cleared and refilled in place, so the adapter built on this object
                // sees the change.
                if (activity.mMemberList != null && activity.mMemberList.size() > 0)
                    activity.mMemberList.clear();
                activity.mMemberList.addAll(activity.mServerMemberList);
                // The extra row appears only when assigning; if it is picked, its id "0" is sent
                // as otherlistuserid. For example, three subordinates give four rows, with this
                // one at position 0.
                if (activity.fromtype != 1) {
                    Member mMember = new Member();
                    mMember.setUser_name("公海");
                    mMember.setSysid("0");
                    activity.mMemberList.add(0, mMember);
                }
                activity.mCrmSuborDinateAdapter.notifyDataSetChanged();
            }
        }
    }

}
